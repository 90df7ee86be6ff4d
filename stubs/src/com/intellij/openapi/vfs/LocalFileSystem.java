// Stand-in for the host IDE platform.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  public VirtualFile findFileByNioFile(Path path) {
    // Each call makes a new VirtualFile here; the platform returns one instance per file.
    return Files.exists(path) ? new VirtualFile(path) : null;
  }

  public VirtualFile findFileByPath(String path) {
    return findFileByNioFile(Path.of(path));
  }

  public List<VirtualFile> findCachedFilesForPath(String path) {
    VirtualFile file = findFileByPath(path);
    return file == null ? List.of() : List.of(file);
  }
}

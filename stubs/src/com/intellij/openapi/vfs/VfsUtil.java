// Stand-in for the host IDE platform: the disk is read as it is, so there is nothing to refresh.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public final class VfsUtil extends VfsUtilCore {
  private VfsUtil() {
  }

  public static VirtualFile findFile(Path path, boolean refreshIfNeeded) {
    return LocalFileSystem.getInstance().findFileByNioFile(path);
  }
}

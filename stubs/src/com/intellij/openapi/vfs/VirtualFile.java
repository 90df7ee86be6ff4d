// Stand-in for the host IDE platform: a file or folder of the local disk.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  private Path path;

  VirtualFile(Path path) {
    this.path = path.toAbsolutePath().normalize();
  }

  public String getName() {
    Path name = path.getFileName();
    return name == null ? path.toString() : name.toString();
  }

  public String getPath() {
    return path.toString().replace('\\', '/');
  }

  public String getPresentableUrl() {
    return path.toString();
  }

  public boolean isCaseSensitive() {
    return !SystemInfo.isWindows && !System.getProperty("os.name").startsWith("Mac");
  }

  public String getUrl() {
    return "file://" + getPath();
  }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public Path toNioPath() {
    return path;
  }

  public boolean isDirectory() {
    return Files.isDirectory(path);
  }

  public boolean isValid() {
    // Checks the disk on every call here; the platform's file stays valid until its refresh sees
    // the deletion.
    return Files.exists(path);
  }

  public VirtualFile getParent() {
    Path parent = path.getParent();
    return parent == null ? null : new VirtualFile(parent);
  }

  public VirtualFile[] getChildren() {
    if (!isDirectory()) return EMPTY_ARRAY;
    try (Stream<Path> children = Files.list(path)) {
      return children.sorted().map(VirtualFile::new).toArray(VirtualFile[]::new);
    }
    catch (IOException e) {
      return EMPTY_ARRAY;
    }
  }

  public VirtualFile findChild(String name) {
    Path child = path.resolve(name);
    return Files.exists(child) ? new VirtualFile(child) : null;
  }

  public VirtualFile findFileByRelativePath(String relativePath) {
    Path child = path.resolve(relativePath).normalize();
    return Files.exists(child) ? new VirtualFile(child) : null;
  }

  public FileType getFileType() {
    return FileTypeRegistry.getInstance().getFileTypeByFile(this);
  }

  public byte[] contentsToByteArray() throws IOException {
    return Files.readAllBytes(path);
  }

  public VirtualFile createChildData(Object requestor, String name) throws IOException {
    // No write action is required here; the platform insists on one for creating, writing,
    // deleting and renaming files.
    VirtualFile child = new VirtualFile(Files.createFile(path.resolve(name)));
    VirtualFileManager.getInstance().fire(l -> l.fileCreated(new VirtualFileEvent(child)));
    return child;
  }

  public void setBinaryContent(byte[] content) throws IOException {
    Files.write(path, content);
    VirtualFileManager.getInstance().fire(l -> l.contentsChanged(new VirtualFileEvent(this)));
  }

  public void delete(Object requestor) throws IOException {
    // A folder with contents fails here with DirectoryNotEmptyException, while the platform
    // deletes a folder together with its children.
    Files.delete(path);
    VirtualFileManager.getInstance().fire(l -> l.fileDeleted(new VirtualFileEvent(this)));
  }

  public void rename(Object requestor, String newName) throws IOException {
    String oldName = getName();
    path = Files.move(path, path.resolveSibling(newName));
    VirtualFileManager.getInstance().fire(l -> l.propertyChanged(new VirtualFilePropertyEvent(this, "name", oldName, newName)));
  }

  public long getLength() {
    try {
      return Files.size(path);
    }
    catch (IOException e) {
      return 0;
    }
  }

  public long getTimeStamp() {
    try {
      return Files.getLastModifiedTime(path).toMillis();
    }
    catch (IOException e) {
      return 0;
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VirtualFile f && f.path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    return getUrl();
  }
}

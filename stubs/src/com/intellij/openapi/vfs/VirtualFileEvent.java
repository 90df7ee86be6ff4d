// Stand-in for the host IDE platform.
package com.intellij.openapi.vfs;

public class VirtualFileEvent {
  private final VirtualFile file;

  public VirtualFileEvent(VirtualFile file) {
    this.file = file;
  }

  public VirtualFile getFile() {
    return file;
  }
}

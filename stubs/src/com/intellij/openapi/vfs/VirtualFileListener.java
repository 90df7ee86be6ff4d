// Stand-in for the host IDE platform.
package com.intellij.openapi.vfs;

public interface VirtualFileListener {
  default void propertyChanged(VirtualFilePropertyEvent event) {
  }

  default void contentsChanged(VirtualFileEvent event) {
  }

  default void fileCreated(VirtualFileEvent event) {
  }

  default void fileDeleted(VirtualFileEvent event) {
  }
}

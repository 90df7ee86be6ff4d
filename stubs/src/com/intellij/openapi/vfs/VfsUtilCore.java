// Stand-in for the host IDE platform.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static String pathToUrl(String path) {
    return "file://" + path.replace('\\', '/');
  }

  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    return file.toNioPath().startsWith(ancestor.toNioPath()) && !(strict && file.equals(ancestor));
  }
}

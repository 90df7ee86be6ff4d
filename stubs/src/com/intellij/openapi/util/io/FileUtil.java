// Stand-in for the host IDE platform.
package com.intellij.openapi.util.io;

public class FileUtil extends FileUtilRt {
  public static boolean extensionEquals(String fileName, String extension) {
    return fileName.endsWith("." + extension);
  }

  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }
}

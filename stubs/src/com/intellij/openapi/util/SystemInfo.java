// Stand-in for the host IDE platform: the operating system the stand-in runs on.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");

  private SystemInfo() {
  }
}

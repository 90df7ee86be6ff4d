// Stand-in for the host IDE platform: which product line runs; the stand-in host is the C/C++ IDE.
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static boolean isCppIdeLine() {
    return true;
  }

  /**
   * Fixed false here; the IDE decides from the product it runs as.
   */
  public static boolean isObjectiveCIdeLine() {
    return false;
  }
}

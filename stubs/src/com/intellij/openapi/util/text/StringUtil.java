// Stand-in for the host IDE platform.
package com.intellij.openapi.util.text;

import java.util.Locale;
import java.util.Objects;

public final class StringUtil {
  private StringUtil() {
  }

  public static String toLowerCase(String s) {
    return s == null ? null : s.toLowerCase(Locale.ROOT);
  }

  public static boolean equals(String s1, String s2) {
    return Objects.equals(s1, s2);
  }

  public static boolean equalsIgnoreCase(String s1, String s2) {
    return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
  }
}

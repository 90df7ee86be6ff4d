// Stand-in for the host IDE platform.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

  /** The first group of each match of {@code pattern} in {@code s}. */
  public static List<String> findMatches(String s, Pattern pattern) {
    List<String> result = new ArrayList<>();
    Matcher matcher = pattern.matcher(s);
    while (matcher.find()) result.add(matcher.group(1));
    return result;
  }

  /**
   * This lowers the first letter even before a second capital, but the platform leaves such names
   * unchanged.
   */
  public static String decapitalize(String s) {
    return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
  }

  /** {@code s} cut in the middle to {@code maxLength} characters, an ellipsis standing for what is left out. */
  public static String shortenPathWithEllipsis(String s, int maxLength) {
    if (s.length() <= maxLength) return s;
    int tail = (maxLength - 1) / 2;
    return s.substring(0, maxLength - 1 - tail) + "\u2026" + s.substring(s.length() - tail);
  }
}

// Stand-in for the host IDE platform: a case-insensitive TODO pattern.
package com.intellij.psi.search;

import java.util.regex.Pattern;

public class IndexPattern {
  private final Pattern pattern;

  public IndexPattern(String patternString) {
    pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
  }

  public Pattern getPattern() {
    return pattern;
  }
}

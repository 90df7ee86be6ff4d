// Stand-in for the host IDE platform.
package com.intellij.psi.codeStyle;

public abstract class LanguageCodeStyleSettingsProvider {
  public enum SettingsType {
    BLANK_LINES_SETTINGS, SPACING_SETTINGS, WRAPPING_AND_BRACES_SETTINGS, INDENT_SETTINGS
  }
}

// Stand-in for the host IDE platform.
package com.intellij.psi.codeStyle;

public enum DisplayPriority {
  KEY_LANGUAGE_SETTINGS, COMMON_SETTINGS, LANGUAGE_SETTINGS, OTHER_SETTINGS
}

// Stand-in for the host IDE platform.
package com.intellij.psi.codeStyle;

public abstract class CustomCodeStyleSettings {
  protected CustomCodeStyleSettings(String tagName, CodeStyleSettings container) {
  }
}

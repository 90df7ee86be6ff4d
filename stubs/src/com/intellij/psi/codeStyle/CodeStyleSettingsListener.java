// Stand-in for the host IDE platform.
package com.intellij.psi.codeStyle;

public interface CodeStyleSettingsListener {
  void codeStyleSettingsChanged();
}

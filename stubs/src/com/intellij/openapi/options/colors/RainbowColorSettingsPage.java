// Stand-in for the host IDE platform.
package com.intellij.openapi.options.colors;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public interface RainbowColorSettingsPage extends ColorSettingsPage {
  boolean isRainbowType(TextAttributesKey type);

  Language getLanguage();
}

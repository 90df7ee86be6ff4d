// Stand-in for the host IDE platform.
package com.intellij.openapi.options.colors;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public class AttributesDescriptor {
  private final String displayName;
  private final TextAttributesKey key;

  public AttributesDescriptor(String displayName, TextAttributesKey key) {
    this.displayName = displayName;
    this.key = key;
  }

  public String getDisplayName() {
    return displayName;
  }

  public TextAttributesKey getKey() {
    return key;
  }
}

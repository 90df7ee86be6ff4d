// Stand-in for the host IDE platform: one key per external name.
package com.intellij.openapi.editor.colors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextAttributesKey {
  public static final TextAttributesKey[] EMPTY_ARRAY = new TextAttributesKey[0];
  private static final Map<String, TextAttributesKey> KEYS = new ConcurrentHashMap<>();

  private final String externalName;
  private final TextAttributesKey fallbackAttributeKey;

  private TextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    this.externalName = externalName;
    this.fallbackAttributeKey = fallbackAttributeKey;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    return createTextAttributesKey(externalName, null);
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    return KEYS.computeIfAbsent(externalName, name -> new TextAttributesKey(name, fallbackAttributeKey));
  }

  public String getExternalName() {
    return externalName;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return fallbackAttributeKey;
  }

  @Override
  public String toString() {
    return externalName;
  }
}

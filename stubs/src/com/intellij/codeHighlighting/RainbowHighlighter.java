// Stand-in for the host IDE platform: the rainbow palette, its colour keys and the preview tags that name them.
package com.intellij.codeHighlighting;

import com.intellij.openapi.editor.colors.TextAttributesKey;

import java.util.HashMap;
import java.util.Map;

public final class RainbowHighlighter {
  public static final TextAttributesKey[] RAINBOW_COLOR_KEYS = new TextAttributesKey[5];

  static {
    for (int i = 0; i < RAINBOW_COLOR_KEYS.length; i++) {
      RAINBOW_COLOR_KEYS[i] = TextAttributesKey.createTextAttributesKey("RAINBOW_COLOR" + (i + 1));
    }
  }

  private RainbowHighlighter() {
  }

  private static String tag(int i) {
    return "rainbow_color" + (i + 1);
  }

  /** Preview tag name to rainbow colour key. */
  public static Map<String, TextAttributesKey> createRainbowHLM() {
    Map<String, TextAttributesKey> map = new HashMap<>();
    for (int i = 0; i < RAINBOW_COLOR_KEYS.length; i++) map.put(tag(i), RAINBOW_COLOR_KEYS[i]);
    return map;
  }

  /** One preview line per palette colour, each starting with {@code indent}. */
  public static String generatePaletteExample(String indent) {
    StringBuilder sample = new StringBuilder();
    for (int i = 0; i < RAINBOW_COLOR_KEYS.length; i++) {
      sample.append(indent).append('<').append(tag(i)).append(">Color#").append(i + 1).append("</").append(tag(i)).append('>');
    }
    return sample.toString();
  }
}

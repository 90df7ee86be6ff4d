// Stand-in for the host IDE platform: the host's labels that the plug-in reuses.
package com.intellij.openapi.options;

import java.util.Map;
import java.util.MissingResourceException;

public final class OptionsBundle {
  /**
   * Only these six labels exist here, and any other key throws; the platform's bundle holds many
   * more.
   */
  private static final Map<String, String> MESSAGES = Map.of(
    "options.language.defaults.parentheses", "Parentheses",
    "options.language.defaults.line.comment", "Line comment",
    "options.language.defaults.semicolon", "Semicolon",
    "options.language.defaults.brackets", "Brackets",
    "options.language.defaults.valid.esc.seq", "Valid escape sequence",
    "options.language.defaults.invalid.esc.seq", "Invalid escape sequence");

  private OptionsBundle() {
  }

  public static String message(String key) {
    String message = MESSAGES.get(key);
    if (message == null) throw new MissingResourceException("No message " + key, OptionsBundle.class.getName(), key);
    return message;
  }
}

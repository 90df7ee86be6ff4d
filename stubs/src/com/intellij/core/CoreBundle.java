// Stand-in for the host IDE platform: the host's messages that the plug-in reuses.
package com.intellij.core;

import java.text.MessageFormat;
import java.util.Map;

public final class CoreBundle {
  private static final Map<String, String> MESSAGES = Map.of(
    "cannot.modify.a.read.only.directory", "Cannot modify a read-only directory ''{0}''.");

  private CoreBundle() {
  }

  public static String message(String key, Object... params) {
    return MessageFormat.format(MESSAGES.get(key), params);
  }
}

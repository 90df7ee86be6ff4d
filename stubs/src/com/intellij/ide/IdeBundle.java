// Stand-in for the host IDE platform: the host's messages that the plug-in reuses.
package com.intellij.ide;

import java.util.Map;

public final class IdeBundle {
  private static final Map<String, String> MESSAGES = Map.of("title.cannot.create.file", "Cannot Create File");

  private IdeBundle() {
  }

  public static String message(String key) {
    return MESSAGES.get(key);
  }
}

// Stand-in for the host IDE platform: settings and defaults are the descriptor's advancedSetting entries.
package com.intellij.openapi.options.advanced;

import org.jdom2.Element;
import standin.PluginXml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdvancedSettings {
  private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

  private AdvancedSettings() {
  }

  public static String getString(String id) {
    return VALUES.computeIfAbsent(id, k -> {
      for (Element e : PluginXml.extensions("com.intellij.advancedSetting")) {
        if (k.equals(e.getAttributeValue("id"))) return e.getAttributeValue("default", "");
      }
      throw new IllegalArgumentException("Advanced setting " + k + " is not defined");
    });
  }

  public static boolean getBoolean(String id) {
    return Boolean.parseBoolean(getString(id));
  }

  public static int getInt(String id) {
    return Integer.parseInt(getString(id));
  }

  public static void setString(String id, String value) {
    getString(id);
    VALUES.put(id, value);
  }

  public static void setBoolean(String id, boolean value) {
    setString(id, Boolean.toString(value));
  }

  public static void setInt(String id, int value) {
    setString(id, Integer.toString(value));
  }
}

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

  private static String getString(String id) {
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

  /** Application listeners of AdvancedSettingsChangeListener hear each change. */
  public static void setBoolean(String id, boolean value) {
    boolean old = getBoolean(id);
    VALUES.put(id, Boolean.toString(value));
    if (old != value) {
      for (AdvancedSettingsChangeListener listener : PluginXml.listeners(AdvancedSettingsChangeListener.class)) listener.advancedSettingChanged(id, old, value);
    }
  }
}

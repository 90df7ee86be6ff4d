// Stand-in for the host IDE platform: custom settings are created on first request through their (CodeStyleSettings) constructor.
package com.intellij.psi.codeStyle;

import java.util.HashMap;
import java.util.Map;

public class CodeStyleSettings {
  private final Map<Class<?>, CustomCodeStyleSettings> customSettings = new HashMap<>();

  public synchronized <T extends CustomCodeStyleSettings> T getCustomSettings(Class<T> settingsClass) {
    T settings = getCustomSettingsIfCreated(settingsClass);
    if (settings != null) return settings;
    try {
      settings = settingsClass.getConstructor(CodeStyleSettings.class).newInstance(this);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + settingsClass, e);
    }
    customSettings.put(settingsClass, settings);
    return settings;
  }

  public synchronized <T extends CustomCodeStyleSettings> T getCustomSettingsIfCreated(Class<T> settingsClass) {
    return settingsClass.cast(customSettings.get(settingsClass));
  }
}

// Stand-in for the host IDE platform: custom settings are created on first request through their (CodeStyleSettings) constructor.
package com.intellij.psi.codeStyle;

import org.jdom.Element;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CodeStyleSettings {
  private final Map<Class<?>, CustomCodeStyleSettings> customSettings = new LinkedHashMap<>();
  /** The XML last read: settings created later read their part of it, and the parts no settings know are written back. */
  private Element read = new Element("code_scheme");

  public synchronized <T extends CustomCodeStyleSettings> T getCustomSettings(Class<T> settingsClass) {
    T settings = getCustomSettingsIfCreated(settingsClass);
    if (settings != null) return settings;
    // Made on first request by reflection, needing a public (CodeStyleSettings) constructor; the
    // platform builds them through their providers.
    settings = create(settingsClass, this);
    settings.readExternal(read);
    customSettings.put(settingsClass, settings);
    return settings;
  }

  public synchronized <T extends CustomCodeStyleSettings> T getCustomSettingsIfCreated(Class<T> settingsClass) {
    return settingsClass.cast(customSettings.get(settingsClass));
  }

  public synchronized void readExternal(Element element) {
    read = element.clone();
    for (CustomCodeStyleSettings settings : customSettings.values()) settings.readExternal(element);
  }

  public synchronized void writeExternal(Element element) {
    Set<String> known = new HashSet<>();
    for (CustomCodeStyleSettings settings : customSettings.values()) {
      settings.writeExternal(element, create(settings.getClass(), new CodeStyleSettings()));
      known.addAll(settings.getKnownTagNames());
    }
    for (org.jdom2.Element part : read.getChildren()) {
      if (!known.contains(part.getName())) element.addContent(part.clone());
    }
  }

  private static <T extends CustomCodeStyleSettings> T create(Class<T> settingsClass, CodeStyleSettings container) {
    try {
      return settingsClass.getConstructor(CodeStyleSettings.class).newInstance(container);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + settingsClass, e);
    }
  }
}

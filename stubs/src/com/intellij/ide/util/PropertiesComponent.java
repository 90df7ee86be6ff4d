// Stand-in for the host IDE platform: values live as long as the project does.
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesComponent {
  private static final Key<PropertiesComponent> KEY = Key.create("PropertiesComponent");

  private final Map<String, String> values = new ConcurrentHashMap<>();

  public static synchronized PropertiesComponent getInstance(Project project) {
    PropertiesComponent component = project.getUserData(KEY);
    if (component == null) project.putUserData(KEY, component = new PropertiesComponent());
    return component;
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public void setValue(String name, boolean value) {
    values.put(name, Boolean.toString(value));
  }
}

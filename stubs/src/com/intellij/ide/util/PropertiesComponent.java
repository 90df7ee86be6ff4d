// Stand-in for the host IDE platform: values live as long as the application or the project does.
package com.intellij.ide.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesComponent {
  private static final Key<PropertiesComponent> KEY = Key.create("PropertiesComponent");

  private final Map<String, String> values = new ConcurrentHashMap<>();

  public static PropertiesComponent getInstance() {
    return of(ApplicationManager.getApplication());
  }

  public static PropertiesComponent getInstance(Project project) {
    return of(project);
  }

  private static synchronized PropertiesComponent of(ComponentManager owner) {
    PropertiesComponent component = owner.getUserData(KEY);
    if (component == null) owner.putUserData(KEY, component = new PropertiesComponent());
    return component;
  }

  public String getValue(String name) {
    return values.get(name);
  }

  public String getValue(String name, String defaultValue) {
    return values.getOrDefault(name, defaultValue);
  }

  public boolean isValueSet(String name) {
    return values.containsKey(name);
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public int getInt(String name, int defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Integer.parseInt(value);
  }

  public void setValue(String name, String value) {
    if (value == null) values.remove(name);
    else values.put(name, value);
  }

  public void setValue(String name, boolean value) {
    setValue(name, Boolean.toString(value));
  }

  public void setValue(String name, int value) {
    setValue(name, Integer.toString(value));
  }

  public void unsetValue(String name) {
    values.remove(name);
  }
}

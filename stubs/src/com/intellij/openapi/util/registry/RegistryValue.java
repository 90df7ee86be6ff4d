// Stand-in for the host IDE platform.
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import standin.PluginXml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryValue {
  private final List<RegistryValueListener> listeners = new CopyOnWriteArrayList<>();
  private final String key;
  private volatile String value;

  RegistryValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public boolean asBoolean() {
    return Boolean.parseBoolean(value.trim());
  }

  public int asInteger() {
    return Integer.parseInt(value.trim());
  }

  private void setValue(String newValue) {
    value = newValue;
    // Only afterValueChanged is called here; the platform first calls beforeValueChanged on each
    // listener too.
    for (RegistryValueListener listener : listeners) listener.afterValueChanged(this);
    for (RegistryValueListener listener : PluginXml.listeners(RegistryValueListener.class)) listener.afterValueChanged(this);
  }

  public void setValue(int newValue) {
    setValue(Integer.toString(newValue));
  }

  public void setValue(boolean newValue) {
    setValue(Boolean.toString(newValue));
  }

  public void addListener(RegistryValueListener listener, Disposable parent) {
    listeners.add(listener);
    Disposer.register(parent, () -> listeners.remove(listener));
  }
}

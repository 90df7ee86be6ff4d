// Stand-in for the host IDE platform: the values added to it, a null one included, else its parent's.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;

import java.util.HashMap;
import java.util.Map;

public final class SimpleDataContext implements DataContext {
  private final Map<DataKey<?>, Object> values;
  private final DataContext parent;

  private SimpleDataContext(Map<DataKey<?>, Object> values, DataContext parent) {
    this.values = values;
    this.parent = parent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getData(DataKey<T> key) {
    if (values.containsKey(key)) return (T)values.get(key);
    return parent == null ? null : parent.getData(key);
  }

  public static final class Builder {
    private final Map<DataKey<?>, Object> values = new HashMap<>();
    private DataContext parent;

    public Builder setParent(DataContext parent) {
      this.parent = parent;
      return this;
    }

    public <T> Builder add(DataKey<T> key, T value) {
      values.put(key, value);
      return this;
    }

    public DataContext build() {
      return new SimpleDataContext(new HashMap<>(values), parent);
    }
  }
}

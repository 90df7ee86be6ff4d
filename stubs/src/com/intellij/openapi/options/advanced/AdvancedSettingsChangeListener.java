// Stand-in for the host IDE platform: hears a change of an advanced setting (an application listener of the descriptor).
package com.intellij.openapi.options.advanced;

public interface AdvancedSettingsChangeListener {
  void advancedSettingChanged(String id, Object oldValue, Object newValue);
}

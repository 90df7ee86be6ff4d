// Stand-in for the host IDE platform.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class DynamicBundle {
  private final Class<?> bundleClass;
  private final String pathToBundle;
  private ResourceBundle bundle;

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    this.bundleClass = bundleClass;
    this.pathToBundle = pathToBundle;
  }

  private synchronized ResourceBundle getResourceBundle() {
    if (bundle == null) bundle = ResourceBundle.getBundle(pathToBundle, java.util.Locale.getDefault(), bundleClass.getClassLoader());
    return bundle;
  }

  public String getMessage(String key, Object... params) {
    String pattern = getResourceBundle().getString(key);
    return params.length == 0 && !pattern.contains("''") ? pattern : MessageFormat.format(pattern, params);
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }
}

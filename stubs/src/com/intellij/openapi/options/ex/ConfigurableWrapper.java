// Stand-in for the host IDE platform: the stand-in creates configurables themselves, so none is wrapped.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

public final class ConfigurableWrapper {
  private ConfigurableWrapper() {
  }

  public static <T> T cast(Class<T> type, Configurable configurable) {
    return type.isInstance(configurable) ? type.cast(configurable) : null;
  }
}

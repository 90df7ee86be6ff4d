// Stand-in for the host IDE platform.
package com.intellij.psi.util;

public interface CachedValue<T> {
  T getValue();
}

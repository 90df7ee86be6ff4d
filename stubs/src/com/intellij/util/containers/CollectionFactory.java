// Stand-in for the host IDE platform: plain hash collections.
package com.intellij.util.containers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CollectionFactory {
  private CollectionFactory() {
  }

  public static <K, V> Map<K, V> createSmallMemoryFootprintMap() {
    return new HashMap<>();
  }

  public static <T> Set<T> createSmallMemoryFootprintSet() {
    return new HashSet<>();
  }
}

// Stand-in for the host IDE platform: a map from a key to a collection of values.
package com.intellij.util.containers;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> map = new LinkedHashMap<>();
  private final Supplier<Collection<V>> collections;

  private MultiMap(Supplier<Collection<V>> collections) {
    this.collections = collections;
  }

  /** Each key's values are a set, kept in the order they were put. */
  public static <K, V> MultiMap<K, V> createSet() {
    return new MultiMap<>(LinkedHashSet::new);
  }

  public static <K, V> MultiMap<K, V> empty() {
    return new MultiMap<>(Collections::emptyList);
  }

  public void putValue(K key, V value) {
    map.computeIfAbsent(key, k -> collections.get()).add(value);
  }

  public Collection<V> get(K key) {
    return map.getOrDefault(key, Collections.emptyList());
  }

  public Set<K> keySet() {
    return map.keySet();
  }

  public boolean isEmpty() {
    return map.isEmpty();
  }
}

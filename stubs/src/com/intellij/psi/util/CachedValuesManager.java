// Stand-in for the host IDE platform: a cached value is computed again once one of its modification trackers has moved.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import java.util.Arrays;

public final class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();

  public static CachedValuesManager getManager(Project project) {
    return INSTANCE;
  }

  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue) {
    return new CachedValue<>() {
      private CachedValueProvider.Result<T> result;
      private long[] counts;

      @Override
      public synchronized T getValue() {
        if (result == null || !Arrays.equals(counts, counts(result))) {
          result = provider.compute();
          counts = counts(result);
        }
        return result.getValue();
      }
    };
  }

  private static long[] counts(CachedValueProvider.Result<?> result) {
    return Arrays.stream(result.getDependencyItems()).mapToLong(d -> d instanceof ModificationTracker t ? t.getModificationCount() : 0).toArray();
  }
}

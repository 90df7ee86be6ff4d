// Stand-in for the host IDE platform: a cached value is computed again once one of its modification trackers has moved.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;

import java.util.Arrays;

public final class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();

  /**
   * One shared manager serves every project here, whereas the platform keeps one manager per
   * project.
   */
  public static CachedValuesManager getManager(Project project) {
    return INSTANCE;
  }

  /**
   * trackValue is ignored here, unlike the platform, where it also counts the value itself among
   * the dependencies.
   */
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

  public <T> T getCachedValue(UserDataHolder holder, Key<CachedValue<T>> key, CachedValueProvider<T> provider, boolean trackValue) {
    CachedValue<T> value;
    synchronized (holder) {
      value = holder.getUserData(key);
      if (value == null) holder.putUserData(key, value = createCachedValue(provider, trackValue));
    }
    return value.getValue();
  }

  private static long[] counts(CachedValueProvider.Result<?> result) {
    return Arrays.stream(result.getDependencyItems()).mapToLong(d -> d instanceof ModificationTracker t ? t.getModificationCount() : 0).toArray();
  }
}

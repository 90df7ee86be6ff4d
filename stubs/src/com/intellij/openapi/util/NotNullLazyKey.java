// Stand-in for the host IDE platform: a key whose value a holder computes on first use and keeps.
package com.intellij.openapi.util;

import java.util.function.Function;

public final class NotNullLazyKey<T, H extends UserDataHolder> extends Key<T> {
  private final Function<? super H, ? extends T> function;

  private NotNullLazyKey(String name, Function<? super H, ? extends T> function) {
    super(name);
    this.function = function;
  }

  public static <T, H extends UserDataHolder> NotNullLazyKey<T, H> createLazyKey(String name, Function<? super H, ? extends T> function) {
    return new NotNullLazyKey<>(name, function);
  }

  public synchronized T getValue(H holder) {
    T value = holder.getUserData(this);
    if (value == null) holder.putUserData(this, value = function.apply(holder));
    return value;
  }
}

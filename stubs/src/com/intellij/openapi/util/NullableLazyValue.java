// Stand-in for the host IDE platform: a value computed on first use, which may be null.
package com.intellij.openapi.util;

import java.util.function.Supplier;

public final class NullableLazyValue<T> {
  private final Supplier<? extends T> supplier;
  private volatile boolean computed;
  private T value;

  private NullableLazyValue(Supplier<? extends T> supplier) {
    this.supplier = supplier;
  }

  public static <T> NullableLazyValue<T> lazyNullable(Supplier<? extends T> supplier) {
    return new NullableLazyValue<>(supplier);
  }

  public synchronized T getValue() {
    if (!computed) {
      value = supplier.get();
      computed = true;
    }
    return value;
  }
}

// Stand-in for the host IDE platform.
package com.intellij.patterns;

import java.util.Arrays;

public final class StandardPatterns {
  private StandardPatterns() {
  }

  @SafeVarargs
  public static <T> ElementPattern<T> or(ElementPattern<? extends T>... patterns) {
    return (o, context) -> Arrays.stream(patterns).anyMatch(p -> p.accepts(o, context));
  }
}

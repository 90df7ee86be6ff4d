// Stand-in for the host IDE platform: read actions run their block directly.
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

public final class ReadAction {
  private ReadAction() {
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static void runBlocking(Runnable action) {
    action.run();
  }

  public static <T, E extends Throwable> T computeBlocking(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }
}

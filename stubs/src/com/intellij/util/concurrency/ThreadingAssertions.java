// Stand-in for the host IDE platform.
package com.intellij.util.concurrency;

import com.intellij.openapi.application.ApplicationManager;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertBackgroundThread() {
    if (ApplicationManager.getApplication().isDispatchThread()) throw new IllegalStateException("Access from the UI thread is not allowed");
  }
}

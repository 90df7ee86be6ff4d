// Stand-in for the host IDE platform: nothing here cancels a process, so a check always passes.
package com.intellij.openapi.progress;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public static void checkCanceled() {
  }
}

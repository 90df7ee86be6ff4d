// Stand-in for the host IDE platform: runs a write action on the UI thread and waits for it.
package com.intellij.openapi.application;

public final class WriteAction {
  private WriteAction() {
  }

  public static void runAndWait(Runnable action) {
    Application application = ApplicationManager.getApplication();
    application.invokeAndWait(() -> application.runWriteAction(action));
  }
}

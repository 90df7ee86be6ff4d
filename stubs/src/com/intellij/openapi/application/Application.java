// Stand-in for the host IDE platform: one thread plays the UI thread.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Application extends ComponentManager {
  private final Thread[] uiThread = new Thread[1];
  private final ExecutorService ui = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "UI thread");
    t.setDaemon(true);
    uiThread[0] = t;
    return t;
  });
  private boolean unitTestMode;
  private final ThreadLocal<Boolean> writing = ThreadLocal.withInitial(() -> false);

  Application() {
  }

  @Override
  protected String serviceTag() {
    return "com.intellij.applicationService";
  }

  public boolean isUnitTestMode() {
    return unitTestMode;
  }

  /** Only a test switches this on, where the code offers a path for tests. */
  public void setUnitTestMode(boolean unitTestMode) {
    this.unitTestMode = unitTestMode;
  }

  public boolean isDispatchThread() {
    return Thread.currentThread() == uiThread[0];
  }

  /** Write actions run their block directly and hold no write lock; inside one, its thread has write access. */
  public boolean isWriteAccessAllowed() {
    return writing.get();
  }

  public void runWriteAction(Runnable action) {
    boolean outer = writing.get();
    writing.set(true);
    try {
      action.run();
    }
    finally {
      writing.set(outer);
    }
  }

  public void invokeLater(Runnable runnable) {
    ui.execute(runnable);
  }

  public void invokeAndWait(Runnable runnable) {
    if (isDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      ui.submit(runnable).get();
    }
    catch (InterruptedException | ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }
}

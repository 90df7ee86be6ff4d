// Stand-in for the host IDE platform.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application application;

  private ApplicationManager() {
  }

  public static synchronized Application getApplication() {
    // Made on first call here; the platform sets it at startup.
    if (application == null) application = new Application();
    return application;
  }
}

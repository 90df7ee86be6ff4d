// Stand-in for the host IDE platform: messages go to standard error.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  private Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  public void warn(String message) {
    System.err.println("WARN " + category + " - " + message);
  }

  public boolean assertTrue(boolean value) {
    if (!value) System.err.println("ERROR " + category + " - Assertion failed");
    return value;
  }
}

// Stand-in for the host IDE platform.
package com.intellij.openapi.diagnostic;

public class Logger {
  private final String category;

  private Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  public boolean isDebugEnabled() {
    return Boolean.getBoolean("standin.debug");
  }

  public void debug(String message) {
    if (isDebugEnabled()) print("DEBUG", message, null);
  }

  public void info(String message) {
    print("INFO", message, null);
  }

  public void warn(String message) {
    print("WARN", message, null);
  }

  public void warn(String message, Throwable t) {
    print("WARN", message, t);
  }

  public void warn(Throwable t) {
    print("WARN", String.valueOf(t.getMessage()), t);
  }

  public void error(String message) {
    print("ERROR", message, null);
  }

  public void error(String message, Throwable t) {
    print("ERROR", message, t);
  }

  public void error(Throwable t) {
    print("ERROR", String.valueOf(t.getMessage()), t);
  }

  private void print(String level, String message, Throwable t) {
    System.err.println(level + " " + category + " - " + message);
    if (t != null) t.printStackTrace();
  }
}

// Stand-in for the host IDE platform.
package com.intellij.execution;

public class ExecutionException extends Exception {
  public ExecutionException(Throwable cause) {
    super(cause);
  }
}

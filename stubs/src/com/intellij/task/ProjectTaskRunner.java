// Stand-in for the host IDE platform.
package com.intellij.task;

public abstract class ProjectTaskRunner {
  public interface Result {
  }
}

// Stand-in for the host IDE platform.
package com.intellij.task;

public final class TaskRunnerResults {
  public static final ProjectTaskRunner.Result SUCCESS = new ProjectTaskRunner.Result() {};
  public static final ProjectTaskRunner.Result FAILURE = new ProjectTaskRunner.Result() {};
  public static final ProjectTaskRunner.Result ABORTED = new ProjectTaskRunner.Result() {};

  private TaskRunnerResults() {
  }
}

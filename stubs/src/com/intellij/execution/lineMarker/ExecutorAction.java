// Stand-in for the host IDE platform: one action for each executor of the host, Run and Debug.
package com.intellij.execution.lineMarker;

import com.intellij.openapi.actionSystem.AnAction;

public final class ExecutorAction extends AnAction {
  private ExecutorAction(String executorName) {
    super(executorName);
  }

  public static AnAction[] getActions() {
    return new AnAction[]{new ExecutorAction("Run"), new ExecutorAction("Debug")};
  }
}

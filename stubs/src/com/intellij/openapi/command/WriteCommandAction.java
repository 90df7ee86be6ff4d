// Stand-in for the host IDE platform: a command runs as a write action; the stand-in keeps no undo history.
package com.intellij.openapi.command;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public final class WriteCommandAction {
  private WriteCommandAction() {
  }

  public static void runWriteCommandAction(Project project, String commandName, String groupID, Runnable runnable) {
    ApplicationManager.getApplication().runWriteAction(runnable);
  }
}

/*
 * Provides an action, shown only when a subclass finds a workspace for the event, that lets the
 * user pick a folder and makes it that workspace's content root; perform can also be called
 * directly.
 */
package com.jetbrains.cidr.project;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.jetbrains.cidr.CidrWorkspaceBundle;
import com.jetbrains.cidr.project.workspace.CidrWorkspace;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CidrChangeProjectContentRootAction extends CidrProjectAction {
  public CidrChangeProjectContentRootAction() {
    super(CidrWorkspaceBundle.messagePointer("project.action.changeContentRoot"));
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Hiding the action when no workspace applies is what lets actionPerformed treat the workspace
    // as non-null.
    e.getPresentation().setEnabledAndVisible(getApplicableWorkspace(e) != null);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    final Project project = getEventProject(e);
    if (project == null) return;
    CidrWorkspace workspace = getApplicableWorkspace(e);
    // Throws if the workspace is no longer applicable when the action actually runs.
    perform(project, Objects.requireNonNull(workspace));
  }

  protected abstract @Nullable CidrWorkspace getApplicableWorkspace(@NotNull AnActionEvent e);

  public static void perform(@NotNull Project project, @NotNull CidrWorkspace workspace) {
    // Allows choosing one folder only, with no files or archives.
    FileChooserDescriptor descriptor = new FileChooserDescriptor(false, true, false, false, false, false);
    // The dialog opens at the current effective root, and the callback runs only after a choice.
    FileChooser.chooseFile(descriptor, project, workspace.getEffectiveContentRoot(), (file) -> {
      // Blocks until the change completes inside a write action.
      WriteAction.runAndWait(() -> workspace.changeContentRootBlocking(file));
    });
  }
}

// Stand-in for the host IDE platform: an action's event, with the data of where it happens and the action's presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final DataContext dataContext;
  private final Presentation presentation = new Presentation();

  public AnActionEvent(DataContext dataContext) {
    this.dataContext = dataContext;
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public Project getProject() {
    return CommonDataKeys.PROJECT.getData(dataContext);
  }
}

// Stand-in for the host IDE platform: the place in the editor a run configuration is asked for.
package com.intellij.execution.actions;

import com.intellij.execution.Location;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ConfigurationContext {
  private final Location<PsiElement> location;

  public ConfigurationContext(PsiElement element) {
    location = new Location<>(element);
  }

  public Location<PsiElement> getLocation() {
    return location;
  }

  public Project getProject() {
    return location.getPsiElement().getProject();
  }

  public DataContext getDataContext() {
    PsiFile file = location.getPsiElement().getContainingFile();
    return SimpleDataContext.builder().add(CommonDataKeys.PROJECT, getProject()).add(CommonDataKeys.PSI_FILE, file)
      .add(CommonDataKeys.VIRTUAL_FILE, file == null ? null : file.getVirtualFile()).build();
  }
}

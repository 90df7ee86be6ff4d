// Stand-in for the host IDE platform: every component lives in the frame of the first open project.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.awt.Component;

public class DataManager {
  public static DataManager getInstance() {
    return new DataManager();
  }

  public DataContext getDataContext(Component component) {
    return new DataContext() {
      @SuppressWarnings("unchecked")
      @Override
      public <T> T getData(DataKey<T> key) {
        Project[] projects = ProjectManager.getInstance().getOpenProjects();
        // Keys other than PROJECT give null, unlike the platform.
        return key == CommonDataKeys.PROJECT && projects.length > 0 ? (T)projects[0] : null;
      }
    };
  }
}

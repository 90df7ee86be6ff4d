// Stand-in for the host IDE platform: the projects the launcher opened and that are not disposed.
package com.intellij.openapi.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  private final List<Project> projects = new CopyOnWriteArrayList<>();

  public static ProjectManager getInstance() {
    return INSTANCE;
  }

  public Project[] getOpenProjects() {
    projects.removeIf(Project::isDisposed);
    return projects.toArray(new Project[0]);
  }

  public void projectOpened(Project project) {
    projects.add(project);
  }
}

// Stand-in for the host IDE platform: a project is a folder opened in the stand-in.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Path;

public class Project extends ComponentManager {
  private final Path basePath;

  public Project(Path basePath) {
    this.basePath = basePath.toAbsolutePath().normalize();
  }

  @Override
  protected String serviceTag() {
    return "com.intellij.projectService";
  }

  public String getName() {
    return basePath.getFileName().toString();
  }

  public String getBasePath() {
    // Never null here; on the platform the default project has no base path and gives null.
    return basePath.toString().replace('\\', '/');
  }

  public boolean isInitialized() {
    return java.util.List.of(ProjectManager.getInstance().getOpenProjects()).contains(this);
  }

  public VirtualFile getBaseDir() {
    return LocalFileSystem.getInstance().findFileByNioFile(basePath);
  }

  @Override
  public String toString() {
    return "Project(" + getBasePath() + ")";
  }
}

// Stand-in for the host IDE platform: a node of the project view.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ProjectViewNode<T> extends AbstractTreeNode<T> {
  private final ViewSettings settings;

  protected ProjectViewNode(Project project, T value, ViewSettings settings) {
    super(project, value);
    this.settings = settings;
  }

  public ViewSettings getSettings() {
    return settings;
  }

  /**
   * Defaults to false in this stub, where the platform's method is abstract.
   */
  public boolean contains(VirtualFile file) {
    return false;
  }

  public boolean expandOnDoubleClick() {
    return true;
  }
}

// Stand-in for the host IDE platform: a node of a tree view, holding a value; its parent is set by the view that shows it.
package com.intellij.ide.util.treeView;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.project.Project;

import java.util.Collection;
import java.util.Objects;

public abstract class AbstractTreeNode<T> {
  private final Project project;
  private final T value;
  private AbstractTreeNode<?> parent;

  protected AbstractTreeNode(Project project, T value) {
    this.project = project;
    this.value = value;
  }

  public abstract Collection<AbstractTreeNode<?>> getChildren();

  protected abstract void update(PresentationData presentation);

  /** A new presentation filled by {@link #update}. */
  public PresentationData getPresentation() {
    PresentationData presentation = new PresentationData();
    update(presentation);
    return presentation;
  }

  public Project getProject() {
    return project;
  }

  public T getValue() {
    return value;
  }

  public AbstractTreeNode<?> getParent() {
    return parent;
  }

  public void setParent(AbstractTreeNode<?> parent) {
    this.parent = parent;
  }

  public int getWeight() {
    return 30;
  }

  public boolean isAlwaysExpand() {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && Objects.equals(((AbstractTreeNode<?>)o).value, value);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(value);
  }
}

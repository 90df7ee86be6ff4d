// Stand-in for the host IDE platform: a file in the project view.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.Collection;
import java.util.List;

/**
 * Never has children here; the platform's file node shows an archive's contents as its children.
 */
public class PsiFileNode extends ProjectViewNode<PsiFile> {
  public PsiFileNode(Project project, PsiFile value, ViewSettings settings) {
    super(project, value, settings);
  }

  public VirtualFile getVirtualFile() {
    return getValue().getVirtualFile();
  }

  @Override
  public Collection<AbstractTreeNode<?>> getChildren() {
    return List.of();
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(getValue().getName());
  }
}

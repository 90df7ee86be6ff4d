// Stand-in for the host IDE platform: a folder in the project view; its children are its folders and files, ignored ones left out.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists every child not of an ignored file type as a folder or file node and does not consult the
 * view settings, which the platform's node applies.
 */
public class PsiDirectoryNode extends ProjectViewNode<PsiDirectory> {
  public PsiDirectoryNode(Project project, PsiDirectory value, ViewSettings settings) {
    super(project, value, settings);
  }

  public VirtualFile getVirtualFile() {
    return getValue().getVirtualFile();
  }

  @Override
  public final Collection<AbstractTreeNode<?>> getChildren() {
    return getChildrenImpl();
  }

  protected Collection<AbstractTreeNode<?>> getChildrenImpl() {
    PsiManager manager = PsiManager.getInstance(getProject());
    List<AbstractTreeNode<?>> children = new ArrayList<>();
    for (VirtualFile child : getVirtualFile().getChildren()) {
      if (FileTypeRegistry.getInstance().isFileIgnored(child)) continue;
      PsiDirectory directory = manager.findDirectory(child);
      PsiFile file = manager.findFile(child);
      if (directory != null) children.add(new PsiDirectoryNode(getProject(), directory, getSettings()));
      else if (file != null) children.add(new PsiFileNode(getProject(), file, getSettings()));
    }
    return children;
  }

  public boolean contains(VirtualFile file) {
    return VfsUtilCore.isAncestor(getVirtualFile(), file, false);
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(getVirtualFile().getName());
  }
}

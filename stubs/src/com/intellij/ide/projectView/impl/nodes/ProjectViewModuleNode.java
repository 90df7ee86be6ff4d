// Stand-in for the host IDE platform: a module in the project view; its children are its content roots in the workspace model.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.jps.entities.ContentRootEntity;
import com.intellij.platform.workspace.jps.entities.ModuleEntity;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists a folder node per content root of the module's entity in the current snapshot, none if it
 * does not resolve, and sets no icon, unlike the platform's node.
 */
public class ProjectViewModuleNode extends ProjectViewNode<Module> {
  public ProjectViewModuleNode(Project project, Module value, ViewSettings settings) {
    super(project, value, settings);
  }

  @Override
  public Collection<AbstractTreeNode<?>> getChildren() {
    ModuleEntity module = WorkspaceModel.getInstance(getProject()).getCurrentSnapshot().resolve(((ModuleBridge)getValue()).getModuleEntityId());
    List<AbstractTreeNode<?>> children = new ArrayList<>();
    for (ContentRootEntity root : module == null ? List.<ContentRootEntity>of() : module.getContentRoots()) {
      PsiDirectory directory = PsiManager.getInstance(getProject()).findDirectory(VirtualFileManager.getInstance().findFileByUrl(root.getUrl().getUrl()));
      if (directory != null) children.add(new PsiDirectoryNode(getProject(), directory, getSettings()));
    }
    return children;
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(((ModuleBridge)getValue()).getModuleEntityId().getName());
  }
}

// Stand-in for the host IDE platform: a library in External Libraries; its children are the folders of its roots.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.jps.entities.LibraryEntity;
import com.intellij.platform.workspace.jps.entities.LibraryRoot;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.workspaceModel.ide.impl.legacyBridge.library.LibraryBridge;
import com.intellij.workspaceModel.ide.impl.legacyBridge.library.ProjectLibraryTableBridgeImpl;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists a folder node per root of the library's entity in the current snapshot, none if the entity
 * is missing, and sets no icon, unlike the platform's node.
 */
public class NamedLibraryElementNode extends ProjectViewNode<NamedLibraryElement> {
  public NamedLibraryElementNode(Project project, NamedLibraryElement value, ViewSettings settings) {
    super(project, value, settings);
  }

  @Override
  public Collection<AbstractTreeNode<?>> getChildren() {
    LibraryBridge library = (LibraryBridge)getValue().getOrderEntry().getLibrary();
    LibraryEntity entity = ProjectLibraryTableBridgeImpl.findLibraryEntity(WorkspaceModel.getInstance(getProject()).getCurrentSnapshot(), library);
    Set<AbstractTreeNode<?>> children = new LinkedHashSet<>();
    for (LibraryRoot root : entity == null ? List.<LibraryRoot>of() : entity.getRoots()) {
      PsiDirectory directory = PsiManager.getInstance(getProject()).findDirectory(VirtualFileManager.getInstance().findFileByUrl(root.getUrl().getUrl()));
      if (directory != null) children.add(new PsiDirectoryNode(getProject(), directory, getSettings()));
    }
    return children;
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(getValue().getOrderEntry().getLibrary().getName());
  }
}

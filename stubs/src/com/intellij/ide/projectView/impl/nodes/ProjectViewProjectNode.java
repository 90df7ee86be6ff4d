// Stand-in for the host IDE platform: the root of the project view: a node for each module of the workspace model, then External Libraries.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.jps.entities.LibraryDependency;
import com.intellij.platform.workspace.jps.entities.ModuleDependencyItem;
import com.intellij.platform.workspace.jps.entities.ModuleEntity;
import com.intellij.platform.workspace.storage.EntityStorage;
import com.intellij.platform.workspace.storage.WorkspaceEntity;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.workspaceModel.ide.impl.legacyBridge.library.LibraryBridge;
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds its children from the current workspace snapshot on every call: a module node per
 * module entity, then External Libraries.
 */
public class ProjectViewProjectNode extends ProjectViewNode<Project> {
  public ProjectViewProjectNode(Project project, ViewSettings settings) {
    super(project, project, settings);
  }

  @Override
  public Collection<AbstractTreeNode<?>> getChildren() {
    List<AbstractTreeNode<?>> children = new ArrayList<>();
    for (Iterator<ModuleEntity> it = WorkspaceModel.getInstance(getProject()).getCurrentSnapshot().entities(ModuleEntity.class).iterator(); it.hasNext(); ) {
      children.add(new ProjectViewModuleNode(getProject(), new ModuleBridge(getProject(), it.next().getSymbolicId()), getSettings()));
    }
    children.add(new ExternalLibrariesNode(getProject(), getSettings()));
    return children;
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(getProject().getName());
    presentation.setLocationString(getProject().getBasePath());
  }

  /** The modules' libraries, then the nodes the external-libraries node providers make for entities of the workspace model. */
  static final class ExternalLibrariesNode extends ProjectViewNode<Project> {
    ExternalLibrariesNode(Project project, ViewSettings settings) {
      super(project, project, settings);
    }

    @Override
    public Collection<AbstractTreeNode<?>> getChildren() {
      EntityStorage storage = WorkspaceModel.getInstance(getProject()).getCurrentSnapshot();
      List<AbstractTreeNode<?>> children = new ArrayList<>();
      // A library that several modules depend on gets one node per module, and no SDK nodes
      // appear; the platform lists each library once and shows SDKs.
      for (Iterator<ModuleEntity> it = storage.entities(ModuleEntity.class).iterator(); it.hasNext(); ) {
        for (ModuleDependencyItem dependency : it.next().getDependencies()) {
          if (dependency instanceof LibraryDependency library && storage.resolve(library.getLibrary()) != null) {
            NamedLibraryElement element = new NamedLibraryElement(new LibraryOrderEntry(new LibraryBridge(library.getLibrary())));
            children.add(new NamedLibraryElementNode(getProject(), element, getSettings()));
          }
        }
      }
      for (ExternalLibrariesWorkspaceModelNodesProvider<?> provider : ExternalLibrariesWorkspaceModelNodesProvider.EP.getExtensionList()) {
        addNodes(provider, storage, children);
      }
      return children;
    }

    private <E extends WorkspaceEntity> void addNodes(ExternalLibrariesWorkspaceModelNodesProvider<E> provider, EntityStorage storage, List<AbstractTreeNode<?>> to) {
      for (Iterator<E> it = storage.entities(provider.getWorkspaceClass()).iterator(); it.hasNext(); ) {
        AbstractTreeNode<?> node = provider.createNode(it.next(), getProject(), getSettings());
        if (node != null) to.add(node);
      }
    }

    @Override
    protected void update(PresentationData presentation) {
      presentation.setPresentableText("External Libraries");
    }
  }
}

// Stand-in for the host IDE platform: the project view of a project; its pane shows the tree as text and builds it again from the root on request.
package com.intellij.ide.projectView;

import com.intellij.ide.projectView.impl.canBeSelected.CanBeSelectedInProjectPaneProvider;
import com.intellij.ide.projectView.impl.nodes.ProjectViewProjectNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import org.jdom2.Element;
import standin.PluginXml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ProjectView {
  private static final Key<ProjectView> KEY = Key.create("ProjectView");

  private final Pane pane;

  private ProjectView(Project project) {
    pane = new Pane(project);
  }

  public static synchronized ProjectView getInstance(Project project) {
    ProjectView view = project.getUserData(KEY);
    if (view == null) project.putUserData(KEY, view = new ProjectView(project));
    return view;
  }

  public Pane getCurrentProjectViewPane() {
    return pane;
  }

  public static final class Pane {
    private final Project project;
    private final List<TreeStructureProvider> providers = new ArrayList<>();
    private List<String> lines;

    Pane(Project project) {
      this.project = project;
      for (Element e : PluginXml.extensions("com.intellij.treeStructureProvider")) {
        providers.add((TreeStructureProvider)PluginXml.instantiate(e.getAttributeValue("implementation"), project));
      }
    }

    /** The tree as shown since it was last built: a line for each node, its text and location, indented by its depth. */
    public synchronized List<String> getLines() {
      if (lines == null) lines = build();
      return lines;
    }

    /** Builds the tree again, once it is shown. */
    public synchronized void updateFromRoot(boolean restoreExpandedPaths) {
      if (lines != null) lines = build();
    }

    /** Each node's children as the tree structure providers modify them, each node as the decorators show it. */
    private List<String> build() {
      List<String> lines = new ArrayList<>();
      show(new ProjectViewProjectNode(project, ViewSettings.DEFAULT), "", lines);
      return lines;
    }

    private void show(AbstractTreeNode<?> node, String indent, List<String> lines) {
      PresentationData data = node.getPresentation();
      if (node instanceof ProjectViewNode<?> viewNode) {
        for (ProjectViewNodeDecorator decorator : new ExtensionPointName<ProjectViewNodeDecorator>("com.intellij.projectViewNodeDecorator").getExtensionList()) {
          decorator.decorate(viewNode, data);
        }
      }
      lines.add(indent + data.getPresentableText() + (data.getLocationString() == null ? "" : "  " + data.getLocationString()));
      Collection<AbstractTreeNode<?>> children = node.getChildren();
      for (TreeStructureProvider provider : providers) children = provider.modify(node, children, ViewSettings.DEFAULT);
      for (AbstractTreeNode<?> child : children) {
        child.setParent(node);
        show(child, indent + "  ", lines);
      }
    }

    /** A file in the project's content can be selected in the view, and one that a can-be-selected provider supports. */
    public boolean canSelect(VirtualFile file) {
      return ProjectFileIndex.getInstance(project).isInContent(file) ||
             CanBeSelectedInProjectPaneProvider.EP.getExtensionList().stream().anyMatch(p -> p.isSupported(project, file));
    }
  }
}

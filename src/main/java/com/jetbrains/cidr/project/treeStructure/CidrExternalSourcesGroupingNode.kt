/*
 * Builds a single always-expanded project-view entry that gathers a set of external directories,
 * showing the collapsed roots as children but answering `contains` from the original leaf set.
 * `getChildren` turns each collapsed root into a `CidrExternalSourceDirectoryNode` and passes the
 * full leaf set down. Equality and hashing depend only on the project, so two grouping nodes of
 * one project compare equal whatever directories they hold.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.jetbrains.cidr.CidrWorkspaceBundle
import org.jetbrains.annotations.ApiStatus

/**
 * Groups the given external source directories under a single "External Sources" node
 * in the project tree.
 */
@ApiStatus.Internal
class CidrExternalSourcesGroupingNode(
  private val leafDirs: Set<VirtualFile>,
  project: Project?,
  viewSettings: ViewSettings?,
) : ProjectViewNode<Collection<VirtualFile?>?>(project, leafDirs, viewSettings) {

  // Collapse common ancestors to reduce tree depth.
  private val collapsedRoots: List<VirtualFile> = collapseToCommonAncestors(leafDirs)

  override fun getChildren(): Collection<AbstractTreeNode<*>> {
    // Without a project there is no `PsiManager` to resolve directories, so the node shows no
    // children.
    val project = project ?: return emptyList()
    val psiManager = PsiManager.getInstance(project)
    // Roots for which `findDirectory` returns null are dropped rather than shown as empty nodes.
    return collapsedRoots.mapNotNull { dir ->
      psiManager.findDirectory(dir)?.let { psiDir ->
        CidrExternalSourceDirectoryNode(project, psiDir, settings, leafDirs)
      }
    }
  }

  override fun update(presentation: PresentationData) {
    presentation.presentableText = CidrWorkspaceBundle.message("external.sources.grouping.node.presentable.text")
    presentation.locationString = CidrWorkspaceBundle.message("external.sources.grouping.node.location.string")
    presentation.tooltip = CidrWorkspaceBundle.message("external.sources.grouping.node.tooltip")
    presentation.setIcon(AllIcons.Nodes.PpLibFolder)
  }

  /**
   * With strict set to false, a leaf directory itself counts as contained, as does any file below
   * it.
   */
  override fun contains(file: VirtualFile): Boolean = leafDirs.any { VfsUtilCore.isAncestor(it, file, false) }

  override fun isAlwaysExpand(): Boolean = true
  override fun expandOnDoubleClick(): Boolean = true

  override fun getWeight(): Int = 11

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // Exact class comparison, so an instance of a subclass never equals this node.
    if (other == null || other::class.java != this::class.java) return false
    return (other as CidrExternalSourcesGroupingNode).project == project
  }

  /**
   * Mirrors `equals`: class plus project, with a null project contributing 0.
   */
  override fun hashCode(): Int = 31 * this::class.java.hashCode() + (project?.hashCode() ?: 0)
}

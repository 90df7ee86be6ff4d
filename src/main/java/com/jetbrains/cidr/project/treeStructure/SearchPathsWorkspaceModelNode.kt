/*
 * A project view node that shows a fixed label with the library-folder icon and expands into
 * directory nodes for its root folders, built fresh each time children are asked for.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.EntityPointer
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.psi.PsiManager

/**
 * The External Libraries node of a search-path entity, or of a workspace entity's configurations: one folder node for each of its
 * root folders.
 */
class SearchPathsWorkspaceModelNode(
  project: Project,
  entity: EntityPointer<WorkspaceEntity>,
  private val presentableText: String,
  private val roots: List<VirtualFile>,
  settings: ViewSettings?,
) : ProjectViewNode<EntityPointer<WorkspaceEntity>>(project, entity, settings) {

  override fun getChildren(): Collection<AbstractTreeNode<*>> {
    val psiManager = PsiManager.getInstance(project)
    // Roots that PsiManager finds no directory for are dropped, so the node can show fewer
    // children than it has roots.
    return roots.mapNotNull { psiManager.findDirectory(it) }.map { PsiDirectoryNode(project, it, settings) }
  }

  override fun update(presentation: PresentationData) {
    // The label comes from the constructor, not from the entity the node wraps.
    presentation.presentableText = presentableText
    presentation.setIcon(AllIcons.Nodes.PpLibFolder)
  }
}

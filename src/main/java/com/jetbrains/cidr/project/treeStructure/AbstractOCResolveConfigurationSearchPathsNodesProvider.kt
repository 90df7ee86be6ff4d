/*
 * Builds an External Libraries node for an OCWorkspaceEntity. The node lists the search path roots
 * that a subclass extracts through configurationRoots, labelled with the bundle message for
 * presentableTextKey.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.ExternalLibrariesWorkspaceModelNodesProvider
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.CidrWorkspaceBundle
import com.jetbrains.cidr.project.workspace.CidrWorkspace
import com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity

abstract class AbstractOCResolveConfigurationSearchPathsNodesProvider : ExternalLibrariesWorkspaceModelNodesProvider<OCWorkspaceEntity> {

  protected abstract val presentableTextKey: String

  protected abstract fun configurationRoots(entity: OCWorkspaceEntity): Sequence<VirtualFileUrl>

  override val workspaceClass: Class<OCWorkspaceEntity>
    get() = OCWorkspaceEntity::class.java

  override fun createNode(entity: OCWorkspaceEntity, project: Project, settings: ViewSettings?): AbstractTreeNode<*>? {
    // No node is shown unless at least one initialized workspace has the resolve configuration
    // entity enabled; with no workspaces this also returns null.
    if (CidrWorkspace.getInitializedWorkspaces(project).none { it.isOCResolveConfigurationEntityEnabled })
      return null
    // URLs with no virtual file are dropped and duplicates are removed before the list is passed
    // to filterOutContentRoots with the project.
    val roots = filterOutContentRoots(
      configurationRoots(entity).mapNotNull { it.virtualFile }.distinct().toList(),
      project
    )
    // An entity with no remaining roots gets no node rather than an empty one.
    if (roots.isEmpty())
      return null
    return SearchPathsWorkspaceModelNode(project, entity.createPointer(), CidrWorkspaceBundle.message(presentableTextKey), roots, settings)
  }
}

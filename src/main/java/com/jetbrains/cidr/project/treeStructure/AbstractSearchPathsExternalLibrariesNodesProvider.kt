/*
 * Node provider for any SearchPathsEntity type: subclasses supply the roots and a bundle key, and
 * createNode wraps the resolvable roots in a SearchPathsWorkspaceModelNode.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.ExternalLibrariesWorkspaceModelNodesProvider
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.CidrWorkspaceBundle
import com.jetbrains.cidr.project.workspace.model.SearchPathsEntity

abstract class AbstractSearchPathsExternalLibrariesNodesProvider<E : SearchPathsEntity> : ExternalLibrariesWorkspaceModelNodesProvider<E> {

  protected abstract val presentableTextKey: String

  protected abstract fun getRoots(entity: E): List<VirtualFileUrl>

  override fun createNode(entity: E, project: Project, settings: ViewSettings?): AbstractTreeNode<*>? {
    // URLs with no virtual file are skipped, but duplicates are kept, and no workspace flag or
    // content root filtering is applied.
    val roots = getRoots(entity).mapNotNull { it.virtualFile }
    if (roots.isEmpty())
      return null
    return SearchPathsWorkspaceModelNode(project, entity.createPointer(), CidrWorkspaceBundle.message(presentableTextKey), roots, settings)
  }
}

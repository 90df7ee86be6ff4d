// Stand-in for the host IDE platform: makes External Libraries nodes for the entities of one class in the workspace model.
package com.intellij.ide.projectView.impl.nodes

import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.storage.WorkspaceEntity

interface ExternalLibrariesWorkspaceModelNodesProvider<T : WorkspaceEntity> {
  val workspaceClass: Class<T>

  fun createNode(entity: T, project: Project, settings: ViewSettings?): AbstractTreeNode<*>?

  companion object {
    @JvmField
    val EP = ExtensionPointName<ExternalLibrariesWorkspaceModelNodesProvider<*>>("com.intellij.externalLibrariesWorkspaceModelNodesProvider")
  }
}

/*
 * Plugs header search path entities into the shared search-paths provider by naming their entity
 * type, the message key for node text, and how each entity yields root URLs.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntity

/**
 * Provides External Libraries nodes for header search paths.
 */
class HeaderSearchPathsExternalLibrariesNodesProvider : AbstractSearchPathsExternalLibrariesNodesProvider<HeaderSearchPathsEntity>() {
  override val presentableTextKey: String = "header.search.paths.node.presentable.text"
  override val workspaceClass: Class<HeaderSearchPathsEntity> get() = HeaderSearchPathsEntity::class.java

  /**
   * Gives one URL per root, in the entity's order.
   */
  override fun getRoots(entity: HeaderSearchPathsEntity): List<VirtualFileUrl> = entity.roots.map { it.url }
}

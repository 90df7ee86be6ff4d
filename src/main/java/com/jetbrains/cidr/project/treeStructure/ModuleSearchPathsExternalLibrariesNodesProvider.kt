/*
 * Plugs module search path entities into the shared search-paths provider by naming their entity
 * type, the message key for node text, and how each entity yields root URLs.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntity

/**
 * Provides External Libraries nodes for module search paths.
 */
class ModuleSearchPathsExternalLibrariesNodesProvider : AbstractSearchPathsExternalLibrariesNodesProvider<ModuleSearchPathsEntity>() {
  override val presentableTextKey: String = "module.search.paths.node.presentable.text"
  override val workspaceClass: Class<ModuleSearchPathsEntity> get() = ModuleSearchPathsEntity::class.java

  /**
   * Gives one URL per root, in the entity's order.
   */
  override fun getRoots(entity: ModuleSearchPathsEntity): List<VirtualFileUrl> = entity.roots.map { it.url }
}

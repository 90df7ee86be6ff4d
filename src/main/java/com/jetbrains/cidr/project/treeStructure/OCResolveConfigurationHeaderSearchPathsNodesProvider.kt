package com.jetbrains.cidr.project.treeStructure

import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity

/**
 * Provides nodes for the header search roots of all resolve configurations of a workspace entity.
 */
class OCResolveConfigurationHeaderSearchPathsNodesProvider : AbstractOCResolveConfigurationSearchPathsNodesProvider() {
  override val presentableTextKey: String = "header.search.paths.node.presentable.text"

  override fun configurationRoots(entity: OCWorkspaceEntity): Sequence<VirtualFileUrl> {
    // Roots are gathered across all configurations, and duplicates are not removed here.
    return entity.configurations.asSequence().flatMap { it.headerSearchRoots }
  }
}

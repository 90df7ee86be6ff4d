package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/**
 * Source URLs and search paths of a resolve configuration, collected before they are
 * written to the workspace model.
 */
internal data class OCResolveConfigurationData(
  val configurationId: String,
  val name: String,
  val sourceUrls: List<VirtualFileUrl>,
  val userHeaderSearchRoots: List<VirtualFileUrl>,
  val headerSearchRoots: List<VirtualFileUrl>,
  val moduleSearchPaths: List<VirtualFileUrl>,
)

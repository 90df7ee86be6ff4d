/*
 * Declares the writable form of a resolve configuration entity: each stored property is a var here
 * and each URL list is a MutableList, so callers can fill or change it before storing.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

@GeneratedCodeApiVersion(3)
interface OCResolveConfigurationEntityBuilder : WorkspaceEntity.Builder<OCResolveConfigurationEntity> {
  override var entitySource: EntitySource
  /**
   * Holds the parent workspace builder, which the stored entity exposes as its workspace.
   */
  var workspace: OCWorkspaceEntityBuilder
  var configurationId: String
  var name: String
  var sourceUrls: MutableList<VirtualFileUrl>
  var userHeaderSearchRoots: MutableList<VirtualFileUrl>
  var headerSearchRoots: MutableList<VirtualFileUrl>
  var moduleSearchPaths: MutableList<VirtualFileUrl>
}

/*
 * Holds the stored fields of a resolve configuration entity: an id, a name and four lists of file
 * URLs. The storage builds the visible entity from it with createEntity and a fresh builder with
 * createBuilder.
 */
package com.jetbrains.cidr.project.workspace.model.impl

import com.intellij.platform.workspace.storage.impl.WorkspaceEntityData
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity

internal class OCResolveConfigurationEntityData : WorkspaceEntityData<OCResolveConfigurationEntity>() {
  lateinit var configurationId: String
  lateinit var name: String
  lateinit var sourceUrls: MutableList<VirtualFileUrl>
  lateinit var userHeaderSearchRoots: MutableList<VirtualFileUrl>
  lateinit var headerSearchRoots: MutableList<VirtualFileUrl>
  lateinit var moduleSearchPaths: MutableList<VirtualFileUrl>

  /**
   * Each check reads the property reference's isInitialized, so code can test a field without
   * touching it; reading an unassigned lateinit property throws
   * UninitializedPropertyAccessException.
   */
  fun isConfigurationIdInitialized() = ::configurationId.isInitialized
  fun isNameInitialized() = ::name.isInitialized
  fun isSourceUrlsInitialized() = ::sourceUrls.isInitialized
  fun isUserHeaderSearchRootsInitialized() = ::userHeaderSearchRoots.isInitialized
  fun isHeaderSearchRootsInitialized() = ::headerSearchRoots.isInitialized
  fun isModuleSearchPathsInitialized() = ::moduleSearchPaths.isInitialized

  override fun createEntity() = OCResolveConfigurationEntityImpl(this)

  override fun createBuilder() = OCResolveConfigurationEntityImpl.Builder(null)
}

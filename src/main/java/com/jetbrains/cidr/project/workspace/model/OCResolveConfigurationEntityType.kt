/*
 * Binds the resolve configuration entity to its builder implementation class and creates new
 * builders. invoke takes an empty builder, sets every required value, converts each URL list to a
 * workspace list, runs the optional init block last and returns the builder unattached to any
 * storage.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.impl.containers.toMutableWorkspaceList
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.impl.OCResolveConfigurationEntityImpl

object OCResolveConfigurationEntityType : EntityType<OCResolveConfigurationEntity, OCResolveConfigurationEntityBuilder>() {
  override val entityClass: Class<OCResolveConfigurationEntity>
    get() = OCResolveConfigurationEntity::class.java
  override val entityImplBuilderClass: Class<*>
    get() = OCResolveConfigurationEntityImpl.Builder::class.java
  operator fun invoke(configurationId: String,
                      name: String,
                      sourceUrls: List<VirtualFileUrl>,
                      userHeaderSearchRoots: List<VirtualFileUrl>,
                      headerSearchRoots: List<VirtualFileUrl>,
                      moduleSearchPaths: List<VirtualFileUrl>,
                      entitySource: EntitySource,
                      init: (OCResolveConfigurationEntityBuilder.() -> Unit)? = null): OCResolveConfigurationEntityBuilder {
    val builder = builder()
    builder.configurationId = configurationId
    builder.name = name
    // Each list is converted to the workspace list type that the builder's MutableList properties
    // hold.
    builder.sourceUrls = sourceUrls.toMutableWorkspaceList()
    builder.userHeaderSearchRoots = userHeaderSearchRoots.toMutableWorkspaceList()
    builder.headerSearchRoots = headerSearchRoots.toMutableWorkspaceList()
    builder.moduleSearchPaths = moduleSearchPaths.toMutableWorkspaceList()
    // The entity source is set with the other values, before init runs.
    builder.entitySource = entitySource
    // Runs after all values are set, so init can read any of them or overwrite them.
    init?.invoke(builder)
    return builder
  }
}

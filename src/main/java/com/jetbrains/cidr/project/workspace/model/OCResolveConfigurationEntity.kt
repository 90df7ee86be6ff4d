package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EqualsBy
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.annotations.Parent
import com.intellij.platform.workspace.storage.impl.extension
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/**
 * Entity describing the resolve configuration, i.e. definition of the current target/architecture/custom build settings.
 *
 * The resolve configuration consists of [configurationId] which is used in further data model to refer to a specific configuration,
 * and lists of roots used for resolve.
 *
 * @param configurationId allows to uniquely identify a resolve configuration.
 * @param name name of the resolve configuration, for instance 'Release +' Catalyst_iOS'.
 * @param sourceUrls configuration-specific source roots.
 * @param userHeaderSearchRoots roots to include into user header resolve, including quote_includes.
 * @param headerSearchRoots roots to include into system header resolve
 * @param moduleSearchPaths paths to search for modules
 */
interface OCResolveConfigurationEntity : WorkspaceEntity {
  /**
   * The parent workspace owns this entity; removing the workspace removes its resolve
   * configurations with it.
   */
  @Parent
  val workspace: OCWorkspaceEntity

  /**
   * Allows to uniquely identify a resolve configuration.
   */
  @EqualsBy
  val configurationId: String

  /**
   * Displayed to the user.
   */
  val name: String

  /**
   * Configuration-specific source roots
   */
  val sourceUrls: List<VirtualFileUrl>

  /**
   * Kept in the order given, which is the order roots are searched.
   */
  val userHeaderSearchRoots: List<VirtualFileUrl>

  val headerSearchRoots: List<VirtualFileUrl>

  val moduleSearchPaths: List<VirtualFileUrl>
}

/**
 * Reverse link from a module to its OC workspace; null when the module has none.
 */
val ModuleEntity.ocWorkspace: OCWorkspaceEntity?
  by WorkspaceEntity.extension()

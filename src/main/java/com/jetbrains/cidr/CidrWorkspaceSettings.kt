/*
 * Each call reads its registry flag again, so a changed registry value applies on the next call
 * and nothing is cached here.
 */
package com.jetbrains.cidr

import com.intellij.openapi.util.registry.Registry

object CidrWorkspaceSettings {

  private const val USE_LIBRARY_ENTITY_FOR_SEARCH_PATHS_KEY = "cidr.workspace.search.paths.use.library.entity"
  private const val USE_RESOLVE_CONFIGURATION_ENTITY_KEY = "cidr.workspace.use.resolve.configuration.entity"
  private const val SYNC_EXPLICIT_ROOTS_EACH_RELOAD = "cidr.workspace.sync.explicit.roots.each.reload"

  @JvmStatic
  fun isOCResolveConfigurationEntityEnabled(): Boolean = Registry.`is`(USE_RESOLVE_CONFIGURATION_ENTITY_KEY)

  @JvmStatic
  fun useLibraryEntityForSearchPaths(): Boolean = Registry.`is`(USE_LIBRARY_ENTITY_FOR_SEARCH_PATHS_KEY)

  fun syncExplicitRootsEachReload(): Boolean = Registry.`is`(SYNC_EXPLICIT_ROOTS_EACH_RELOAD)
}

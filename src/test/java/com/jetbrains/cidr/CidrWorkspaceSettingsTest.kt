/*
 * Checks that each switch in CidrWorkspaceSettings reads its registry key at call time. Every key
 * is set away from its default and then back, and the switch must report the new value each time.
 */
package com.jetbrains.cidr

import com.intellij.openapi.util.registry.Registry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CidrWorkspaceSettingsTest {
  @Test
  fun `each switch follows its registry key`() {
    for ((key, switch) in mapOf("cidr.workspace.use.resolve.configuration.entity" to CidrWorkspaceSettings::isOCResolveConfigurationEntityEnabled,
                                "cidr.workspace.search.paths.use.library.entity" to CidrWorkspaceSettings::useLibraryEntityForSearchPaths,
                                "cidr.workspace.sync.explicit.roots.each.reload" to CidrWorkspaceSettings::syncExplicitRootsEachReload)) {
      val default = Registry.`is`(key)
      // Ending on the default leaves the registry as it was found, so later tests see the usual
      // values.
      for (value in listOf(!default, default)) {
        Registry.get(key).setValue(value)
        assertEquals(value, switch(), key)
      }
    }
  }
}

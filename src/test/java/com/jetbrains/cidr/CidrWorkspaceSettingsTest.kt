package com.jetbrains.cidr

import com.intellij.openapi.util.registry.Registry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CidrWorkspaceSettingsTest {
  @Test
  fun `each switch follows its registry key`() {
    val switches = mapOf<String, () -> Boolean>(
      "cidr.workspace.use.resolve.configuration.entity" to CidrWorkspaceSettings::isOCResolveConfigurationEntityEnabled,
      "cidr.workspace.search.paths.use.library.entity" to CidrWorkspaceSettings::useLibraryEntityForSearchPaths,
      "cidr.workspace.sync.explicit.roots.each.reload" to CidrWorkspaceSettings::syncExplicitRootsEachReload)
    for ((key, switch) in switches) {
      val default = Registry.`is`(key)
      assertEquals(default, switch())
      Registry.get(key).setValue(!default)
      try {
        assertEquals(!default, switch(), key)
      }
      finally {
        Registry.get(key).setValue(default)
      }
    }
  }
}

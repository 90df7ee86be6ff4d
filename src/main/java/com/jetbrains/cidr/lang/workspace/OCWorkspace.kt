package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** The resolve configurations of the project; each build system that loads it hands in its own under its client key. */
class OCWorkspace {
  /**
   * One list per client key; a new list replaces the client's old one whole.
   */
  private val configurationsByClient = ConcurrentHashMap<String, List<OCResolveConfiguration>>()

  val modificationTrackers = OCWorkspaceModificationTrackers()

  /**
   * Flattened anew on each read; no order between clients is defined.
   */
  val configurations get() = configurationsByClient.values.flatten()

  val clientKeys: Set<String> get() = configurationsByClient.keys

  /**
   * Empty for a key no client has set.
   */
  fun getConfigurations(clientKey: String) = configurationsByClient[clientKey].orEmpty()

  fun setConfigurations(clientKey: String, configurations: List<OCResolveConfiguration>) {
    configurationsByClient[clientKey] = configurations
    // All three trackers move together on every set, even when only one aspect differs.
    modificationTrackers.run { listOf(resolveConfigurationsTracker, sourceFilesTracker, compilerSettingsTracker) }.forEach { it.incModificationCount() }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): OCWorkspace = project.getService(OCWorkspace::class.java)
  }
}

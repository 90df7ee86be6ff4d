/*
 * Copies the C/C++ resolve configurations that one client key reports into the workspace model as
 * entities under the synchronizer's module. The public entry points collect configuration data
 * first, then apply it inside a single project-model update. Collection turns each configuration's
 * sources, header roots and module paths into virtual file URLs. Applying replaces the entities
 * earlier written for the same client key and leaves other keys' entities in place.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.jps.entities.modifyModuleEntity
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager
import com.intellij.util.concurrency.annotations.RequiresWriteLock
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge
import com.jetbrains.cidr.lang.workspace.OCResolveConfiguration
import com.jetbrains.cidr.lang.workspace.OCWorkspace
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath
import com.jetbrains.cidr.project.workspace.CidrWorkspace
import com.jetbrains.cidr.project.workspace.OCRootsSynchronizer
import org.jetbrains.annotations.TestOnly

/**
 * Marked TestOnly; it differs from the main entry point only in the description given to the model
 * update.
 */
@TestOnly
@RequiresWriteLock
fun contributeOCResolveConfigurationsToWorkspaceModelBlocking(project: Project, clientKey: String) {
  // Nothing is written unless at least one initialized workspace enables the resolve-configuration
  // entity.
  if (CidrWorkspace.getInitializedWorkspaces(project).none { it.isOCResolveConfigurationEntityEnabled }) return

  // Returns quietly when there is no module or it is not a ModuleBridge, since its moduleEntityId
  // is needed to find the entity later.
  val module = OCRootsSynchronizer.getInstance(project).moduleIfExists as? ModuleBridge ?: return
  val workspaceModel = WorkspaceModel.getInstance(project)
  // The data is read from the workspace before the update starts, so the update lambda only turns
  // ready values into entities.
  val configurationData = collectOCResolveConfigurationData(project, clientKey, workspaceModel.virtualFileUrlManager)
  workspaceModel.updateProjectModel("CIDR: contribute OCResolveConfiguration entities (test)") { storage ->
    applyOCResolveConfigurations(storage, module.moduleEntityId, configurationData, clientKey)
  }
}

/** Writes the resolve configurations of [clientKey] into the workspace model, replacing those it wrote before. */
@RequiresWriteLock
fun contributeOCResolveConfigurationsToWorkspaceModel(project: Project, clientKey: String) {
  if (CidrWorkspace.getInitializedWorkspaces(project).none { it.isOCResolveConfigurationEntityEnabled }) return
  val module = OCRootsSynchronizer.getInstance(project).moduleIfExists as? ModuleBridge ?: return
  val workspaceModel = WorkspaceModel.getInstance(project)
  val configurationData = collectOCResolveConfigurationData(project, clientKey, workspaceModel.virtualFileUrlManager)
  workspaceModel.updateProjectModel("CIDR: contribute OCResolveConfiguration entities") { storage ->
    applyOCResolveConfigurations(storage, module.moduleEntityId, configurationData, clientKey)
  }
}

internal fun collectOCResolveConfigurationData(
  project: Project,
  clientKey: String,
  virtualFileManager: VirtualFileUrlManager,
): List<OCResolveConfigurationData> {
  // Produces one data record per configuration, in the order collectResolveConfigurations returns
  // them.
  return collectResolveConfigurations(project, clientKey).map { configuration ->
    val searchPaths = collectModuleAndHeaderSearchPaths(configuration, virtualFileManager)
    OCResolveConfigurationData(
      configurationId = configuration.uniqueId,
      name = configuration.displayName,
      sourceUrls = configuration.sourceUrls.map { virtualFileManager.getOrCreateFromUrl(it) },
      userHeaderSearchRoots = searchPaths.userHeaderSearchRoots,
      headerSearchRoots = searchPaths.headerSearchRoots,
      moduleSearchPaths = searchPaths.moduleSearchPaths
    )
  }
}

internal fun applyOCResolveConfigurations(
  storage: MutableEntityStorage,
  moduleId: ModuleId,
  configurationData: List<OCResolveConfigurationData>,
  clientKey: String,
) {
  // If the module no longer exists in this storage, nothing is written.
  val moduleEntity = storage.resolve(moduleId) ?: return
  // The client key stored in this source is what later lets a call for the same key find and
  // remove these entities.
  val ownEntitySource = OCResolveConfigurationEntitySource(clientKey)

  val newConfigurations = configurationData.map { data ->
    OCResolveConfigurationEntity(
      configurationId = data.configurationId,
      name = data.name,
      sourceUrls = data.sourceUrls,
      userHeaderSearchRoots = data.userHeaderSearchRoots,
      headerSearchRoots = data.headerSearchRoots,
      moduleSearchPaths = data.moduleSearchPaths,
      entitySource = ownEntitySource
    )
  }

  val existing = moduleEntity.ocWorkspace
  if (existing == null) {
    // With no existing workspace entity and nothing to add, no empty workspace entity is created.
    if (newConfigurations.isEmpty()) return
    storage.modifyModuleEntity(moduleEntity) {
      ocWorkspace = OCWorkspaceEntity(OCWorkspaceEntitySource) {
        configurations = newConfigurations
      }
    }
  }
  else {
    // Drop the configurations previously contributed for this client key before adding the new ones.
    for (entity in storage.entities(OCResolveConfigurationEntity::class.java)
      .filter { it.entitySource is OCResolveConfigurationEntitySource }
      .filter { (it.entitySource as OCResolveConfigurationEntitySource).clientKey == clientKey }
      .toList()) {
      // The matches are copied with toList before removal, so the storage is not changed while it
      // is being iterated.
      storage.removeEntity(entity)
    }

    storage.modifyOCWorkspaceEntity(existing) {
      // After the removals, this appends the new entities after any configurations still held, for
      // example those owned by other client keys.
      configurations += newConfigurations
    }
  }
}

private fun collectResolveConfigurations(project: Project, clientKey: String): List<OCResolveConfiguration> {
  val workspace = OCWorkspace.getInstance(project)
  // The "Legacy" key takes every configuration as is; any other key is deduplicated by uniqueId,
  // keeping the first occurrence, so ids [a, b, a] become [a, b].
  return if (clientKey == "Legacy") {
    workspace.configurations
  }
  else {
    workspace.getConfigurations(clientKey).distinctBy { it.uniqueId }
  }
}

// Collects the header search roots (split by kind) and module search paths of all compiler settings
// of the configuration, without duplicates.
private fun collectModuleAndHeaderSearchPaths(
  configuration: OCResolveConfiguration,
  virtualFileManager: VirtualFileUrlManager,
): CollectedSearchPaths {
  // Kotlin's mutableSetOf keeps insertion order, so duplicate URLs across compiler settings are
  // dropped while first-seen order is kept.
  val userHeaderSearchRoots: MutableSet<String> = mutableSetOf()
  val headerSearchRoots: MutableSet<String> = mutableSetOf()
  val moduleSearchPaths: MutableSet<String> = mutableSetOf()

  configuration.allCompilerSettings.forEach { compilerSettings ->
    compilerSettings.headersSearchPaths.forEach { headersSearchPath ->
      when (headersSearchPath.kind) {
        // Only the USER kind goes to the user roots; every other kind counts as a general header
        // search root.
        HeadersSearchPath.Kind.USER -> userHeaderSearchRoots.add(headersSearchPath.url)
        else -> headerSearchRoots.add(headersSearchPath.url)
      }
    }

    // Module paths are file paths, so they are turned into URLs first, which keeps all three sets
    // holding URL strings.
    compilerSettings.moduleSearchPaths.forEach { moduleSearchPath ->
      moduleSearchPaths.add(VfsUtilCore.pathToUrl(moduleSearchPath.modulePath.toString()))
    }
  }

  // URLs are turned into VirtualFileUrl objects only after deduplication, so each distinct string
  // is looked up once.
  return CollectedSearchPaths(
    userHeaderSearchRoots = userHeaderSearchRoots.map { virtualFileManager.getOrCreateFromUrl(it) },
    headerSearchRoots = headerSearchRoots.map { virtualFileManager.getOrCreateFromUrl(it) },
    moduleSearchPaths = moduleSearchPaths.map { virtualFileManager.getOrCreateFromUrl(it) }
  )
}

package com.jetbrains.cidr.project.workspace

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.entities
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge
import com.jetbrains.cidr.lang.workspace.OCWorkspace
import com.jetbrains.cidr.project.workspace.model.OCEntitySource
import com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity

/** Keeps the roots of the project's C/C++ module in the workspace model in step with the loaded workspaces. */
class OCRootsSynchronizer(private val project: Project) {
  /** The C/C++ module, named after the project, once it exists. */
  val moduleIfExists get() = ModuleManager.getInstance(project).findModuleByName(project.name)

  /**
   * Declaration order matters: at equal URL length, roots sort in this order, so a content root
   * comes before a source, library or exclude at the same folder.
   */
  private enum class RootKind { CONTENT, SOURCE, HEADERS, MODULES, LIBRARY, EXCLUDED }

  /**
   * Imports the roots of the module's loaded workspaces through the registered roots builder: their content roots, the folders
   * of their sources, their header and module search roots and the user-marked library roots and excludes, each handed the
   * state of the innermost root that holds it; the result replaces the last import in the workspace model.
   */
  fun syncRoots() {
    // Only the module named after the project; without it there is nothing to import.
    val module = moduleIfExists as? ModuleBridge ?: return
    val workspaces = CidrWorkspace.getInitializedWorkspaces(project).filter { it.module == module }
    // With no initialized workspace on the module, the last import stays as it is.
    if (workspaces.isEmpty()) return
    // The cast holds because the builder only ever gets back states that came from its own
    // createEmptyState and copy.
    @Suppress("UNCHECKED_CAST")
    val builder = OCRootsBuilder.Provider.EP_NAME.extensionList.firstOrNull()?.getRootsBuilder(module) as OCRootsBuilder<OCRootsBuilder.State>?
                  ?: return
    val configurations = OCWorkspace.getInstance(project).configurations
    val settings = configurations.flatMap { it.allCompilerSettings }
    val model = WorkspaceModel.getInstance(project)
    // Only the first user-marked entity is read.
    val userMarked = model.currentSnapshot.entities<OCUserMarkedRootsEntity>().firstOrNull()
    val roots = workspaces.mapNotNull { it.effectiveContentRoot?.url }.map { it to RootKind.CONTENT } +
                configurations.flatMap { it.sourceUrls }.map { it.substringBeforeLast('/') to RootKind.SOURCE } +
                settings.flatMap { it.headersSearchPaths }.map { it.url to RootKind.HEADERS } +
                settings.flatMap { it.moduleSearchPaths }.map { VfsUtilCore.pathToUrl(it.modulePath.toString()) to RootKind.MODULES } +
                userMarked?.libraryRoots.orEmpty().map { it.url to RootKind.LIBRARY } +
                userMarked?.excludedRoots.orEmpty().map { it.url to RootKind.EXCLUDED }
    val states = ArrayList<Pair<String, OCRootsBuilder.State>>()
    // Shorter URLs come first, so each enclosing root is handled before the roots inside it.
    // distinct drops only exact (url, kind) duplicates, so one URL with two kinds is handled
    // twice.
    for ((url, kind) in roots.distinct().sortedWith(compareBy({ it.first.length }, { it.second }))) {
      // The latest handled root equal to or above this URL is the innermost one: `/a/b` lies under
      // `/a`, but `/a/bc` does not. The child gets a copy of that root's state, else a fresh
      // state.
      val state = states.lastOrNull { (root, _) -> url == root || url.startsWith(root.trimEnd('/') + "/") }?.second?.copy()
                  ?: builder.createEmptyState()
      when (kind) {
        // No second content root is added inside one already imported.
        RootKind.CONTENT -> if (!state.isInContentRoot) builder.addContentRoot(state, url)
        RootKind.SOURCE -> builder.addSourceFolder(state, url, false)
        // Header and module roots become library roots only where the state allows it.
        RootKind.HEADERS -> if (state.allowLibraryRoot()) builder.addLibraryRoot(state, url)
        RootKind.MODULES -> if (state.allowLibraryRoot()) builder.addModuleLibraryRoot(state, url)
        // User-marked library roots are always added, and are flagged explicit.
        RootKind.LIBRARY -> builder.addLibraryRoot(state.apply { isExplicitRoot = true }, url)
        // An exclude goes to the library it lies in, else to the content. Outside both, it is
        // dropped.
        RootKind.EXCLUDED -> if (state.isLibraryRoot) builder.addLibraryExcludedRoot(state, url)
                             else if (state.isInContentRoot) builder.addSourceExcludedRoot(state, url)
      }
      // Recorded even when nothing was added, so the roots inside still inherit this state.
      states += url to state
    }
    // Only after every root has been handed over.
    builder.apply()
    // Only the workspace-model builder writes here; its changes are applied to the project model
    // in one update.
    if (builder is OCWorkspaceModelRootsBuilder) model.updateProjectModel("CIDR: import roots") { it.applyChangesFrom(builder.builder) }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): OCRootsSynchronizer = project.getService(OCRootsSynchronizer::class.java)

    /** Whether an entity of this source belongs to the C/C++ import of the module, so that a new import may replace it. */
    @JvmStatic
    fun isSupportedSource(source: EntitySource, moduleEntity: ModuleEntity) = source is OCEntitySource || source == moduleEntity.entitySource
  }
}

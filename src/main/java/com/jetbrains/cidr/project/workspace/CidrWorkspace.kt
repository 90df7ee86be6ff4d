package com.jetbrains.cidr.project.workspace

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.CidrWorkspaceSettings
import com.jetbrains.cidr.lang.workspace.OCWorkspace
import com.jetbrains.cidr.project.workspace.model.contributeOCResolveConfigurationsToWorkspaceModel
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every workspace built for a project is kept on the project under this key; readers filter by
 * isInitialized.
 */
private val WORKSPACES = Key.create<MutableList<CidrWorkspace>>("CidrWorkspace")

/**
 * The C/C++ project that a build system loads into the IDE project; it counts once the build system marks it [isInitialized].
 */
abstract class CidrWorkspace(val project: Project) {
  /**
   * Set by the build system once it has loaded the workspace, and again after each reload: the roots are then imported and the
   * resolve configurations of each client written into the workspace model.
   */
  @Volatile
  var isInitialized = false
    set(value) {
      // Stored before syncing, because syncRoots uses only workspaces that
      // getInitializedWorkspaces reports as initialized. Setting false only stores the value.
      field = value
      if (!value) return
      OCRootsSynchronizer.getInstance(project).syncRoots()
      // After the roots are imported, every client's configurations are written again, not only
      // this workspace's.
      OCWorkspace.getInstance(project).clientKeys.forEach { contributeOCResolveConfigurationsToWorkspaceModel(project, it) }
    }

  /** The folder the build system loaded the project from. */
  open val projectPath: Path get() = Path.of(project.basePath)

  /** The root of the workspace's content: the folder the user chose, else the project's folder. */
  @Volatile
  var effectiveContentRoot: VirtualFile? = null
    get() = field ?: VfsUtil.findFile(projectPath, false)
    // Only changeContentRootBlocking sets it. The getter then falls back to the project folder,
    // and gives null if that folder is not found.
    private set

  val module: Module? get() = OCRootsSynchronizer.getInstance(project).moduleIfExists

  open val isOCResolveConfigurationEntityEnabled get() = CidrWorkspaceSettings.isOCResolveConfigurationEntityEnabled()

  /** The external system the build system imports through, if it is one. */
  open val externalSystemId: String? get() = null

  init {
    // Synchronized so that workspaces created at the same time for one project share one list. The
    // copy-on-write list lets readers filter while others add.
    synchronized(WORKSPACES) { WORKSPACES.get(project) ?: CopyOnWriteArrayList<CidrWorkspace>().also { WORKSPACES.set(project, it) } }.add(this)
  }

  /** Makes [root] the content root and imports the roots again. */
  fun changeContentRootBlocking(root: VirtualFile) {
    // Set before syncing so that the import sees the new root.
    effectiveContentRoot = root
    OCRootsSynchronizer.getInstance(project).syncRoots()
  }

  companion object {
    @JvmStatic
    fun getInitializedWorkspaces(project: Project) = WORKSPACES.get(project).orEmpty().filter { it.isInitialized }
  }
}

/**
 * The first initialized workspace with an id, in creation order; null when none has one.
 */
fun getExternalSystemIdOrNull(project: Project) = CidrWorkspace.getInitializedWorkspaces(project).firstNotNullOfOrNull { it.externalSystemId }

package com.jetbrains.cidr.project.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.cidr.CidrWorkspaceSettings
import java.util.concurrent.CopyOnWriteArrayList

private val WORKSPACES = Key.create<MutableList<CidrWorkspace>>("CidrWorkspace")

/**
 * The C/C++ project that a build system loads into the IDE project; it counts once the build system marks it [isInitialized].
 */
abstract class CidrWorkspace(val project: Project) {
  @Volatile
  var isInitialized = false

  open val isOCResolveConfigurationEntityEnabled get() = CidrWorkspaceSettings.isOCResolveConfigurationEntityEnabled()

  /** The external system the build system imports through, if it is one. */
  open val externalSystemId: String? get() = null

  init {
    synchronized(WORKSPACES) { WORKSPACES.get(project) ?: CopyOnWriteArrayList<CidrWorkspace>().also { WORKSPACES.set(project, it) } }.add(this)
  }

  companion object {
    @JvmStatic
    fun getInitializedWorkspaces(project: Project) = WORKSPACES.get(project).orEmpty().filter { it.isInitialized }
  }
}

fun getExternalSystemIdOrNull(project: Project) = CidrWorkspace.getInitializedWorkspaces(project).firstNotNullOfOrNull { it.externalSystemId }

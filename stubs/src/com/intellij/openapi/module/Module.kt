// Stand-in for the host IDE platform: a module of a project, and the kind of module it is.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge

interface Module {
  val project: Project
}

abstract class ModuleType(val id: String)

object EmptyModuleType : ModuleType("EMPTY_MODULE") {
  fun getInstance() = this
}

/** The modules of a project are the module entities of its workspace model. */
class ModuleManager private constructor(private val project: Project) {
  fun findModuleByName(name: String): Module? =
    ModuleId(name).takeIf { WorkspaceModel.getInstance(project).currentSnapshot.resolve(it) != null }?.let { ModuleBridge(project, it) }

  companion object {
    /**
     * A new manager each call; the platform's is a project service.
     */
    @JvmStatic
    fun getInstance(project: Project) = ModuleManager(project)
  }
}

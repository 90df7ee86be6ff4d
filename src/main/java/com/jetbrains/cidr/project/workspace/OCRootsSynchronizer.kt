package com.jetbrains.cidr.project.workspace

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project

/** Keeps the roots of the project's C/C++ module in the workspace model in step with the loaded workspaces. */
class OCRootsSynchronizer(private val project: Project) {
  /** The C/C++ module, named after the project, once it exists. */
  val moduleIfExists get() = ModuleManager.getInstance(project).findModuleByName(project.name)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): OCRootsSynchronizer = project.getService(OCRootsSynchronizer::class.java)
  }
}

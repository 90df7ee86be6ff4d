package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.lang.workspace.headerRoots.AppleFramework
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchRoot
import java.util.function.Consumer

/** What the project's module maps tell about frameworks and header roots; this slice has no module map reader, so it knows none. */
class OCModuleMapConfigurations {
  /** Whether the root is one that frameworks are searched in: it holds `Name.framework` folders. */
  fun isFrameworkSearchRoot(root: HeadersSearchRoot) = root.virtualFile?.children.orEmpty().any { it.isDirectory && it.extension == "framework" }

  /**
   * Always empty, and providePublicHeadersForRoot hands nothing on, so no framework adds public
   * headers.
   */
  fun getPublicHeadersToInclude(framework: AppleFramework): List<VirtualFile> = emptyList()

  fun providePublicHeadersForRoot(root: HeadersSearchRoot, processor: Consumer<in VirtualFile>) {
  }

  companion object {
    /**
     * A project service: every caller on a project gets the same instance.
     */
    @JvmStatic
    fun getInstance(project: Project): OCModuleMapConfigurations = project.getService(OCModuleMapConfigurations::class.java)
  }
}

// Stand-in for the host IDE platform: a scope of files of a project, found by walking its folder.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class GlobalSearchScope(val project: Project?) : SearchScope() {
  abstract fun contains(file: VirtualFile): Boolean

  /** The scope's files under the project folder, hidden folders left out. */
  fun files(): List<VirtualFile> {
    fun walk(dir: VirtualFile): List<VirtualFile> = dir.children.flatMap {
      if (it.isDirectory) if (it.name.startsWith(".")) emptyList() else walk(it) else listOf(it).filter(::contains)
    }
    return project?.baseDir?.let(::walk).orEmpty()
  }
}

// Stand-in for the host IDE platform: a project's content is every file under its folder.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object ProjectScope {
  @JvmStatic
  fun getContentScope(project: Project): GlobalSearchScope = object : GlobalSearchScope(project) {
    override fun contains(file: VirtualFile) = file.path.startsWith(project.basePath + "/")
  }
}

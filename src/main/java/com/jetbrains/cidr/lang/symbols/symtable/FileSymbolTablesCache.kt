package com.jetbrains.cidr.lang.symbols.symtable

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SimpleModificationTracker

/** Counts the changes to the structure of the project's C/C++ files: each parse of one is counted. */
class FileSymbolTablesCache {
  /**
   * Whatever depends on this tracker is recomputed after any counted change, such as a parse.
   */
  val outOfBlockModificationTracker = SimpleModificationTracker()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileSymbolTablesCache = project.getService(FileSymbolTablesCache::class.java)
  }
}

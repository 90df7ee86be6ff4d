// Stand-in for the host IDE platform: a library backed by its entity in the workspace model, and the lookup of that entity.
package com.intellij.workspaceModel.ide.impl.legacyBridge.library

import com.intellij.openapi.roots.libraries.Library
import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.LibraryId
import com.intellij.platform.workspace.storage.EntityStorage

data class LibraryBridge(val libraryId: LibraryId) : Library {
  override fun getName() = libraryId.name
}

class ProjectLibraryTableBridgeImpl private constructor() {
  companion object {
    @JvmStatic
    fun findLibraryEntity(storage: EntityStorage, library: LibraryBridge): LibraryEntity? = storage.resolve(library.libraryId)
  }
}

// Stand-in for the host IDE platform: a library in the workspace model, and a module's dependency on it.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.SymbolicEntityId
import com.intellij.platform.workspace.storage.WorkspaceEntityWithSymbolicId
import com.intellij.platform.workspace.storage.impl.FieldsEntity
import com.intellij.platform.workspace.storage.impl.FieldsEntityBuilder
import com.intellij.platform.workspace.storage.impl.FieldsEntityData
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/**
 * Only module-level tables exist here; the platform also has project and global library tables.
 */
sealed class LibraryTableId {
  data class ModuleLibraryTableId(val moduleId: ModuleId) : LibraryTableId()
}

data class LibraryId(val name: String, val tableId: LibraryTableId) : SymbolicEntityId<LibraryEntity> {
  override val presentableName get() = name
}

/**
 * Only COMPILE exists here; the platform also has TEST, RUNTIME and PROVIDED.
 */
enum class DependencyScope { COMPILE }

data class LibraryDependency(val library: LibraryId, val exported: Boolean, val scope: DependencyScope) : ModuleDependencyItem

data class LibraryRootTypeId(val name: String) {
  companion object {
    val COMPILED = LibraryRootTypeId("CLASSES")
    val SOURCES = LibraryRootTypeId("SOURCES")
  }
}

data class LibraryRoot(val url: VirtualFileUrl, val type: LibraryRootTypeId)

/**
 * The platform's library entity also holds excluded roots and a type id, which this one lacks.
 */
class LibraryEntity internal constructor(data: FieldsEntityData<LibraryEntity>) : FieldsEntity(data), WorkspaceEntityWithSymbolicId {
  val name: String by field()
  val tableId: LibraryTableId by field()
  val roots: List<LibraryRoot> by field()
  override val symbolicId get() = LibraryId(name, tableId)
}

class LibraryEntityBuilder internal constructor(data: FieldsEntityData<LibraryEntity>?) : FieldsEntityBuilder<LibraryEntity>(data) {
  var name: String by field()
  var tableId: LibraryTableId by field()
  var roots: MutableList<LibraryRoot> by field()
}

fun LibraryEntity(name: String, tableId: LibraryTableId, roots: List<LibraryRoot>, entitySource: EntitySource) =
  LibraryEntityBuilder(FieldsEntityData(::LibraryEntity, ::LibraryEntityBuilder)).also {
    it.name = name
    it.tableId = tableId
    it.roots = roots.toMutableList()
    it.entitySource = entitySource
  }

fun MutableEntityStorage.modifyLibraryEntity(entity: LibraryEntity, modification: LibraryEntityBuilder.() -> Unit) =
  modifyEntity(LibraryEntityBuilder::class.java, entity, modification)

fun ModuleEntity.getModuleLibraries(storage: EntityStorage) =
  storage.entities(LibraryEntity::class.java).filter { it.tableId == LibraryTableId.ModuleLibraryTableId(symbolicId) }

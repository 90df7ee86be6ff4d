// Stand-in for the host IDE platform: a module of the project in the workspace model, with its dependencies and options.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.ConnectionId.ConnectionType.ONE_TO_MANY
import com.intellij.platform.workspace.storage.ConnectionId.ConnectionType.ONE_TO_ONE
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.SymbolicEntityId
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.WorkspaceEntityWithSymbolicId
import com.intellij.platform.workspace.storage.impl.FieldsEntity
import com.intellij.platform.workspace.storage.impl.FieldsEntityBuilder
import com.intellij.platform.workspace.storage.impl.FieldsEntityData
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityExtensionDelegateMutable
import com.intellij.platform.workspace.storage.impl.extension

data class ModuleId(val name: String) : SymbolicEntityId<ModuleEntity> {
  override val presentableName get() = name
}

data class ModuleTypeId(val name: String)

/**
 * Only LibraryDependency implements this here; the platform also has module, SDK and module source
 * dependencies.
 */
sealed interface ModuleDependencyItem

internal val CONTENT_ROOTS = ConnectionId.create(ModuleEntity::class.java, ContentRootEntity::class.java, ONE_TO_MANY, false)
private val OPTIONS = ConnectionId.create(ModuleEntity::class.java, ExternalSystemModuleOptionsEntity::class.java, ONE_TO_ONE, false)
private val IML_DATA = ConnectionId.create(ModuleEntity::class.java, ModuleCustomImlDataEntity::class.java, ONE_TO_ONE, false)

class ModuleEntity internal constructor(data: FieldsEntityData<ModuleEntity>) : FieldsEntity(data, CONTENT_ROOTS), WorkspaceEntityWithSymbolicId {
  val name: String by field()
  val type: ModuleTypeId? by field()
  val dependencies: List<ModuleDependencyItem> by field()
  val contentRoots: List<ContentRootEntity> get() = children(CONTENT_ROOTS)
  override val symbolicId get() = ModuleId(name)
}

class ModuleEntityBuilder internal constructor(data: FieldsEntityData<ModuleEntity>?) :
  FieldsEntityBuilder<ModuleEntity>(data, CONTENT_ROOTS) {
  var name: String by field()
  var type: ModuleTypeId? by field()
  var dependencies: MutableList<ModuleDependencyItem> by field()
  var contentRoots: List<ContentRootEntityBuilder>
    get() = childBuilders(CONTENT_ROOTS) as List<ContentRootEntityBuilder>
    set(value) = setChildBuilders(CONTENT_ROOTS, value)
}

/**
 * Takes no init block, unlike the platform's factory, so type stays null until it is set in
 * modifyModuleEntity.
 */
fun ModuleEntity(name: String, dependencies: List<ModuleDependencyItem>, entitySource: EntitySource) =
  ModuleEntityBuilder(FieldsEntityData(::ModuleEntity, ::ModuleEntityBuilder)).also {
    it.name = name
    it.dependencies = dependencies.toMutableList()
    it.entitySource = entitySource
  }

fun MutableEntityStorage.modifyModuleEntity(entity: ModuleEntity, modification: ModuleEntityBuilder.() -> Unit) =
  modifyEntity(ModuleEntityBuilder::class.java, entity, modification)

/**
 * Only externalSystem is kept here; the platform's options entity also holds linked and root
 * project paths, the module version, group and type.
 */
class ExternalSystemModuleOptionsEntity internal constructor(data: FieldsEntityData<ExternalSystemModuleOptionsEntity>) : FieldsEntity(data, OPTIONS) {
  val externalSystem: String? by field()
}

class ExternalSystemModuleOptionsEntityBuilder internal constructor(data: FieldsEntityData<ExternalSystemModuleOptionsEntity>?) :
  FieldsEntityBuilder<ExternalSystemModuleOptionsEntity>(data, OPTIONS) {
  var externalSystem: String? by field()
}

fun ExternalSystemModuleOptionsEntity(entitySource: EntitySource, init: ExternalSystemModuleOptionsEntityBuilder.() -> Unit) =
  ExternalSystemModuleOptionsEntityBuilder(FieldsEntityData(::ExternalSystemModuleOptionsEntity, ::ExternalSystemModuleOptionsEntityBuilder))
    .also { it.entitySource = entitySource }.apply(init)

val ModuleEntity.exModuleOptions: ExternalSystemModuleOptionsEntity? by WorkspaceEntity.extension()

var ModuleEntityBuilder.exModuleOptions: ExternalSystemModuleOptionsEntityBuilder?
  by WorkspaceEntityExtensionDelegateMutable(ExternalSystemModuleOptionsEntity::class.java)

/** What the module's .iml file holds beyond the other entities. */
class ModuleCustomImlDataEntity internal constructor(data: FieldsEntityData<ModuleCustomImlDataEntity>) : FieldsEntity(data, IML_DATA)

/**
 * Has no fields, unlike the platform's entity, which keeps the root manager tag's custom data and
 * custom module options.
 */
class ModuleCustomImlDataEntityBuilder internal constructor(data: FieldsEntityData<ModuleCustomImlDataEntity>?) :
  FieldsEntityBuilder<ModuleCustomImlDataEntity>(data, IML_DATA)

val ModuleEntity.customImlData: ModuleCustomImlDataEntity? by WorkspaceEntity.extension()

fun MutableEntityStorage.modifyModuleCustomImlDataEntity(entity: ModuleCustomImlDataEntity, modification: ModuleCustomImlDataEntityBuilder.() -> Unit) =
  modifyEntity(ModuleCustomImlDataEntityBuilder::class.java, entity, modification)

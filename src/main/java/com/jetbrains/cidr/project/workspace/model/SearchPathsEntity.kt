/*
 * Declares workspace model entities for a module's header and module search paths: each has an
 * abstract parent tied to a module by its id, holding a list of child root entities with one URL
 * each. Builders change them in a mutable storage; factory functions create them through their
 * entity types.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EqualsBy
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.annotations.Abstract
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** Search paths of one module. */
@Abstract
interface SearchPathsEntity : WorkspaceEntity {
  /**
   * Compared by this property when entities are matched for equality.
   */
  @EqualsBy
  val moduleId: ModuleId
}

/** The header search paths of a module, one child per root. */
interface HeaderSearchPathsEntity : SearchPathsEntity {
  /**
   * Children, one for each header search root, in order.
   */
  val roots: List<HeaderSearchPathRootEntity>
}

/**
 * Builder for creating or editing the header paths entity; its moduleId and roots mirror the
 * entity's properties.
 */
@GeneratedCodeApiVersion(3)
interface HeaderSearchPathsEntityBuilder : WorkspaceEntity.Builder<HeaderSearchPathsEntity> {
  var moduleId: ModuleId
  var roots: List<HeaderSearchPathRootEntityBuilder>
}

/**
 * Edits the entity in this storage through its builder.
 */
fun MutableEntityStorage.modifyHeaderSearchPathsEntity(entity: HeaderSearchPathsEntity, modification: HeaderSearchPathsEntityBuilder.() -> Unit) =
  modifyEntity(HeaderSearchPathsEntityBuilder::class.java, entity, modification)

fun HeaderSearchPathsEntity(moduleId: ModuleId, entitySource: EntitySource) = HeaderSearchPathsEntityType(moduleId, entitySource)

interface HeaderSearchPathRootEntity : WorkspaceEntity {
  // The folder this root points at; the parent gives the module.
  val url: VirtualFileUrl
}

@GeneratedCodeApiVersion(3)
interface HeaderSearchPathRootEntityBuilder : WorkspaceEntity.Builder<HeaderSearchPathRootEntity> {
  var url: VirtualFileUrl
}

fun HeaderSearchPathRootEntity(url: VirtualFileUrl, entitySource: EntitySource) = HeaderSearchPathRootEntityType(url, entitySource)

/** The module search paths of a module, one child per root. */
interface ModuleSearchPathsEntity : SearchPathsEntity {
  // Same shape as the header paths, for module search roots.
  val roots: List<ModuleSearchPathRootEntity>
}

@GeneratedCodeApiVersion(3)
interface ModuleSearchPathsEntityBuilder : WorkspaceEntity.Builder<ModuleSearchPathsEntity> {
  var moduleId: ModuleId
  var roots: List<ModuleSearchPathRootEntityBuilder>
}

/**
 * Same edit path as for header search paths.
 */
fun MutableEntityStorage.modifyModuleSearchPathsEntity(entity: ModuleSearchPathsEntity, modification: ModuleSearchPathsEntityBuilder.() -> Unit) =
  modifyEntity(ModuleSearchPathsEntityBuilder::class.java, entity, modification)

fun ModuleSearchPathsEntity(moduleId: ModuleId, entitySource: EntitySource) = ModuleSearchPathsEntityType(moduleId, entitySource)

interface ModuleSearchPathRootEntity : WorkspaceEntity {
  val url: VirtualFileUrl
}

@GeneratedCodeApiVersion(3)
interface ModuleSearchPathRootEntityBuilder : WorkspaceEntity.Builder<ModuleSearchPathRootEntity> {
  var url: VirtualFileUrl
}

/**
 * Builds one root of the module search paths from its folder URL and source.
 */
fun ModuleSearchPathRootEntity(url: VirtualFileUrl, entitySource: EntitySource) = ModuleSearchPathRootEntityType(url, entitySource)

/*
 * Implements two pairs of workspace entities, one for header search paths and one for module
 * search paths, built the same way. Each paths entity stores the id of its module and owns root
 * entities through a one-to-many connection private to its pair; each root entity holds one URL.
 * Entities read their data objects and the snapshot, while the Builders write the same data
 * objects and set root builders as children.
 */
package com.jetbrains.cidr.project.workspace.model.impl

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.impl.ModifiableWorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityData
import com.intellij.platform.workspace.storage.instrumentation.instrumentation
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathRootEntity
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathRootEntityBuilder
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.HeaderSearchPathsEntityBuilder
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathRootEntity
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathRootEntityBuilder
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntity
import com.jetbrains.cidr.project.workspace.model.ModuleSearchPathsEntityBuilder

/**
 * Connects one header paths entity, as parent, to many header root entities; the final false makes
 * the parent non-nullable.
 */
private val HEADER_ROOTS_CONNECTION_ID =
  ConnectionId.create(HeaderSearchPathsEntity::class.java, HeaderSearchPathRootEntity::class.java, ConnectionId.ConnectionType.ONE_TO_MANY, false)

internal class HeaderSearchPathsEntityImpl(private val dataSource: HeaderSearchPathsEntityData) : HeaderSearchPathsEntity, WorkspaceEntityBase(dataSource) {
  // The module is kept as a ModuleId value in the data, not linked through a connection as
  // OCWorkspaceEntity's module is.
  override val moduleId: ModuleId get() = dataSource.moduleId

  // Builds a new list from the snapshot's children on the header connection on each read.
  override val roots: List<HeaderSearchPathRootEntity>
    get() = snapshot.instrumentation.getManyChildren(HEADER_ROOTS_CONNECTION_ID, this).toList() as List<HeaderSearchPathRootEntity>

  override fun connectionIdList() = listOf(HEADER_ROOTS_CONNECTION_ID)

  internal class Builder(result: HeaderSearchPathsEntityData?) :
    ModifiableWorkspaceEntityBase<HeaderSearchPathsEntity, HeaderSearchPathsEntityData>(result), HeaderSearchPathsEntityBuilder {
    // Starts from a new data object; its lateinit moduleId must be set before it is read.
    internal constructor() : this(HeaderSearchPathsEntityData())

    override fun connectionIdList() = listOf(HEADER_ROOTS_CONNECTION_ID)

    override fun getEntityClass() = HeaderSearchPathsEntity::class.java

    override var moduleId: ModuleId
      get() = getEntityData().moduleId
      set(value) {
        // Passes true so the base class treats the access as a write to the builder's data.
        getEntityData(true).moduleId = value
      }

    // Assigning sets the given root builders as the children on the header connection.
    override var roots: List<HeaderSearchPathRootEntityBuilder>
      get() = childBuilders(HEADER_ROOTS_CONNECTION_ID) as List<HeaderSearchPathRootEntityBuilder>
      set(value) = setChildBuilders(HEADER_ROOTS_CONNECTION_ID, value)
  }
}

internal class HeaderSearchPathsEntityData : WorkspaceEntityData<HeaderSearchPathsEntity>() {
  lateinit var moduleId: ModuleId

  override fun createEntity() = HeaderSearchPathsEntityImpl(this)

  override fun createBuilder() = HeaderSearchPathsEntityImpl.Builder(null)
}

/**
 * A header root holds one URL and has no getter for its parent, though it lists the header
 * connection, where it sits as a child.
 */
internal class HeaderSearchPathRootEntityImpl(private val dataSource: HeaderSearchPathRootEntityData) :
  HeaderSearchPathRootEntity, WorkspaceEntityBase(dataSource) {
  override val url: VirtualFileUrl get() = dataSource.url

  override fun connectionIdList() = listOf(HEADER_ROOTS_CONNECTION_ID)

  internal class Builder(result: HeaderSearchPathRootEntityData?) :
    ModifiableWorkspaceEntityBase<HeaderSearchPathRootEntity, HeaderSearchPathRootEntityData>(result), HeaderSearchPathRootEntityBuilder {
    internal constructor() : this(HeaderSearchPathRootEntityData())

    override fun connectionIdList() = listOf(HEADER_ROOTS_CONNECTION_ID)

    override fun getEntityClass() = HeaderSearchPathRootEntity::class.java

    override var url: VirtualFileUrl
      get() = getEntityData().url
      set(value) {
        getEntityData(true).url = value
      }
  }
}

/**
 * The URL is lateinit, so reading url before it is set throws.
 */
internal class HeaderSearchPathRootEntityData : WorkspaceEntityData<HeaderSearchPathRootEntity>() {
  lateinit var url: VirtualFileUrl

  override fun createEntity() = HeaderSearchPathRootEntityImpl(this)

  override fun createBuilder() = HeaderSearchPathRootEntityImpl.Builder(null)
}

/**
 * Kept apart from the header connection, so module roots never show up among a header paths
 * entity's roots.
 */
private val MODULE_ROOTS_CONNECTION_ID =
  ConnectionId.create(ModuleSearchPathsEntity::class.java, ModuleSearchPathRootEntity::class.java, ConnectionId.ConnectionType.ONE_TO_MANY, false)

/**
 * Mirrors the header paths entity but reads its children on the module connection.
 */
internal class ModuleSearchPathsEntityImpl(private val dataSource: ModuleSearchPathsEntityData) : ModuleSearchPathsEntity, WorkspaceEntityBase(dataSource) {
  override val moduleId: ModuleId get() = dataSource.moduleId

  // Builds a new list from the snapshot's children on the module connection on each read.
  override val roots: List<ModuleSearchPathRootEntity>
    get() = snapshot.instrumentation.getManyChildren(MODULE_ROOTS_CONNECTION_ID, this).toList() as List<ModuleSearchPathRootEntity>

  override fun connectionIdList() = listOf(MODULE_ROOTS_CONNECTION_ID)

  internal class Builder(result: ModuleSearchPathsEntityData?) :
    ModifiableWorkspaceEntityBase<ModuleSearchPathsEntity, ModuleSearchPathsEntityData>(result), ModuleSearchPathsEntityBuilder {
    internal constructor() : this(ModuleSearchPathsEntityData())

    override fun connectionIdList() = listOf(MODULE_ROOTS_CONNECTION_ID)

    override fun getEntityClass() = ModuleSearchPathsEntity::class.java

    override var moduleId: ModuleId
      get() = getEntityData().moduleId
      set(value) {
        getEntityData(true).moduleId = value
      }

    // Assigning sets the given module root builders as the children on the module connection.
    override var roots: List<ModuleSearchPathRootEntityBuilder>
      get() = childBuilders(MODULE_ROOTS_CONNECTION_ID) as List<ModuleSearchPathRootEntityBuilder>
      set(value) = setChildBuilders(MODULE_ROOTS_CONNECTION_ID, value)
  }
}

/**
 * Like the header paths data, stores only the lateinit ModuleId.
 */
internal class ModuleSearchPathsEntityData : WorkspaceEntityData<ModuleSearchPathsEntity>() {
  lateinit var moduleId: ModuleId

  override fun createEntity() = ModuleSearchPathsEntityImpl(this)

  override fun createBuilder() = ModuleSearchPathsEntityImpl.Builder(null)
}

/**
 * A module root holds one URL; like a header root, it lists its connection but has no getter for
 * its parent.
 */
internal class ModuleSearchPathRootEntityImpl(private val dataSource: ModuleSearchPathRootEntityData) :
  ModuleSearchPathRootEntity, WorkspaceEntityBase(dataSource) {
  override val url: VirtualFileUrl get() = dataSource.url

  override fun connectionIdList() = listOf(MODULE_ROOTS_CONNECTION_ID)

  internal class Builder(result: ModuleSearchPathRootEntityData?) :
    ModifiableWorkspaceEntityBase<ModuleSearchPathRootEntity, ModuleSearchPathRootEntityData>(result), ModuleSearchPathRootEntityBuilder {
    internal constructor() : this(ModuleSearchPathRootEntityData())

    override fun connectionIdList() = listOf(MODULE_ROOTS_CONNECTION_ID)

    override fun getEntityClass() = ModuleSearchPathRootEntity::class.java

    override var url: VirtualFileUrl
      get() = getEntityData().url
      set(value) {
        getEntityData(true).url = value
      }
  }
}

/**
 * The URL is lateinit and must be set before the entity's url is read.
 */
internal class ModuleSearchPathRootEntityData : WorkspaceEntityData<ModuleSearchPathRootEntity>() {
  lateinit var url: VirtualFileUrl

  override fun createEntity() = ModuleSearchPathRootEntityImpl(this)

  override fun createBuilder() = ModuleSearchPathRootEntityImpl.Builder(null)
}

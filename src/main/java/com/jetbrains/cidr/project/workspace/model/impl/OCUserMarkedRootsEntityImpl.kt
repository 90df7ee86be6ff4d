/*
 * Implements three workspace entities: a set of user-marked roots, and two kinds of exclude that
 * sit under it as children. Each entity class reads its fields from a data object, and each
 * Builder edits the same kind of data object before the storage turns it into an entity. The roots
 * entity and both exclude kinds name one shared connection, so the source and library excludes of
 * a roots entity sit together in a single child list of the abstract exclude type. An exclude
 * reaches its parent through that connection in the snapshot, and its builder sets the parent
 * builder on it.
 */
package com.jetbrains.cidr.project.workspace.model.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.impl.ModifiableWorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityData
import com.intellij.platform.workspace.storage.instrumentation.instrumentation
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.OCExcludeEntity
import com.jetbrains.cidr.project.workspace.model.OCLibraryExcludeEntity
import com.jetbrains.cidr.project.workspace.model.OCLibraryExcludeEntityBuilder
import com.jetbrains.cidr.project.workspace.model.OCSourceExcludeEntity
import com.jetbrains.cidr.project.workspace.model.OCSourceExcludeEntityBuilder
import com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntity
import com.jetbrains.cidr.project.workspace.model.OCUserMarkedRootsEntityBuilder

/** To the source and library excludes, which OCExcludeEntityKt reaches as ocExcludes. */
private val EXCLUDES_CONNECTION_ID =
  ConnectionId.create(OCUserMarkedRootsEntity::class.java, OCExcludeEntity::class.java, ConnectionId.ConnectionType.ONE_TO_ABSTRACT_MANY, false)

/**
 * The entity view over a stored OCUserMarkedRootsEntityData; its getters return the data's own
 * lists, typed as read-only List.
 */
class OCUserMarkedRootsEntityImpl internal constructor(private val dataSource: OCUserMarkedRootsEntityData) :
  OCUserMarkedRootsEntity, WorkspaceEntityBase(dataSource) {
  override val libraryRoots: List<VirtualFileUrl> get() = dataSource.libraryRoots
  override val excludedRoots: List<VirtualFileUrl> get() = dataSource.excludedRoots
  override val unexcludedRoots: List<VirtualFileUrl> get() = dataSource.unexcludedRoots

  // Reports the excludes connection so the storage knows this entity takes part in it, here on the
  // parent side.
  override fun connectionIdList() = listOf(EXCLUDES_CONNECTION_ID)

  class Builder internal constructor(result: OCUserMarkedRootsEntityData?) :
    ModifiableWorkspaceEntityBase<OCUserMarkedRootsEntity, OCUserMarkedRootsEntityData>(result), OCUserMarkedRootsEntityBuilder {
    // With no argument, the builder starts from a new, empty data object whose lateinit lists must
    // be set before they are read.
    internal constructor() : this(OCUserMarkedRootsEntityData())

    override fun connectionIdList() = listOf(EXCLUDES_CONNECTION_ID)

    override fun getEntityClass() = OCUserMarkedRootsEntity::class.java

    override var libraryRoots: MutableList<VirtualFileUrl>
      get() = getEntityData().libraryRoots
      set(value) {
        // Passes true, unlike the getter, so the base class treats the access as a change to the
        // builder's data.
        getEntityData(true).libraryRoots = value
      }

    override var excludedRoots: MutableList<VirtualFileUrl>
      get() = getEntityData().excludedRoots
      set(value) {
        getEntityData(true).excludedRoots = value
      }

    override var unexcludedRoots: MutableList<VirtualFileUrl>
      get() = getEntityData().unexcludedRoots
      set(value) {
        getEntityData(true).unexcludedRoots = value
      }
  }
}

/**
 * The three root lists are lateinit, so the entity getters throw until each list has been
 * assigned.
 */
class OCUserMarkedRootsEntityData internal constructor() : WorkspaceEntityData<OCUserMarkedRootsEntity>() {
  lateinit var libraryRoots: MutableList<VirtualFileUrl>
  lateinit var excludedRoots: MutableList<VirtualFileUrl>
  lateinit var unexcludedRoots: MutableList<VirtualFileUrl>

  override fun createEntity() = OCUserMarkedRootsEntityImpl(this)

  override fun createBuilder() = OCUserMarkedRootsEntityImpl.Builder(null)
}

/**
 * A source exclude stores only its URL; its parent is found through the shared connection, not in
 * the data.
 */
internal class OCSourceExcludeEntityImpl(private val dataSource: OCSourceExcludeEntityData) : OCSourceExcludeEntity, WorkspaceEntityBase(dataSource) {
  override val excludeUrl: VirtualFileUrl get() = dataSource.excludeUrl

  /**
   * The non-null cast matches the connection, which was created with a non-nullable parent, so a
   * stored exclude is expected to have one.
   */
  override val userMarkedRootsEntity: OCUserMarkedRootsEntity
    get() = snapshot.instrumentation.getParent(EXCLUDES_CONNECTION_ID, this) as OCUserMarkedRootsEntity

  override fun connectionIdList() = listOf(EXCLUDES_CONNECTION_ID)

  internal class Builder(result: OCSourceExcludeEntityData?) :
    ModifiableWorkspaceEntityBase<OCSourceExcludeEntity, OCSourceExcludeEntityData>(result), OCSourceExcludeEntityBuilder {
    internal constructor() : this(OCSourceExcludeEntityData())

    override fun connectionIdList() = listOf(EXCLUDES_CONNECTION_ID)

    override fun getEntityClass() = OCSourceExcludeEntity::class.java

    override var excludeUrl: VirtualFileUrl
      get() = getEntityData().excludeUrl
      set(value) {
        getEntityData(true).excludeUrl = value
      }

    // Reading gives the parent builder on the shared connection; assigning attaches this exclude
    // under the given roots builder.
    override var userMarkedRootsEntity: OCUserMarkedRootsEntityBuilder
      get() = parentBuilder(EXCLUDES_CONNECTION_ID) as OCUserMarkedRootsEntityBuilder
      set(value) = setParentBuilder(EXCLUDES_CONNECTION_ID, value)
  }
}

internal class OCSourceExcludeEntityData : WorkspaceEntityData<OCSourceExcludeEntity>() {
  lateinit var excludeUrl: VirtualFileUrl

  override fun createEntity() = OCSourceExcludeEntityImpl(this)

  override fun createBuilder() = OCSourceExcludeEntityImpl.Builder(null)
}

/**
 * Same shape as the source exclude; only the entity type differs, and both kinds count as children
 * of the abstract exclude type on the one connection.
 */
internal class OCLibraryExcludeEntityImpl(private val dataSource: OCLibraryExcludeEntityData) : OCLibraryExcludeEntity, WorkspaceEntityBase(dataSource) {
  override val excludeUrl: VirtualFileUrl get() = dataSource.excludeUrl

  override val userMarkedRootsEntity: OCUserMarkedRootsEntity
    get() = snapshot.instrumentation.getParent(EXCLUDES_CONNECTION_ID, this) as OCUserMarkedRootsEntity

  override fun connectionIdList() = listOf(EXCLUDES_CONNECTION_ID)

  internal class Builder(result: OCLibraryExcludeEntityData?) :
    ModifiableWorkspaceEntityBase<OCLibraryExcludeEntity, OCLibraryExcludeEntityData>(result), OCLibraryExcludeEntityBuilder {
    internal constructor() : this(OCLibraryExcludeEntityData())

    override fun connectionIdList() = listOf(EXCLUDES_CONNECTION_ID)

    override fun getEntityClass() = OCLibraryExcludeEntity::class.java

    override var excludeUrl: VirtualFileUrl
      get() = getEntityData().excludeUrl
      set(value) {
        getEntityData(true).excludeUrl = value
      }

    // As with source excludes, the parent is a roots builder on the shared connection, so a
    // library exclude and a source exclude can share one parent.
    override var userMarkedRootsEntity: OCUserMarkedRootsEntityBuilder
      get() = parentBuilder(EXCLUDES_CONNECTION_ID) as OCUserMarkedRootsEntityBuilder
      set(value) = setParentBuilder(EXCLUDES_CONNECTION_ID, value)
  }
}

/**
 * Holds only the lateinit URL, which must be set before the entity's excludeUrl is read.
 */
internal class OCLibraryExcludeEntityData : WorkspaceEntityData<OCLibraryExcludeEntity>() {
  lateinit var excludeUrl: VirtualFileUrl

  override fun createEntity() = OCLibraryExcludeEntityImpl(this)

  override fun createBuilder() = OCLibraryExcludeEntityImpl.Builder(null)
}

/*
 * Implements the per-module workspace entity that links one module to its resolve configurations.
 * It has no fields of its own: the entity and its Builder reach the module as parent and the
 * configurations as children through two connections in the storage.
 */
package com.jetbrains.cidr.project.workspace.model.impl

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleEntityBuilder
import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.impl.ModifiableWorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityBase
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityData
import com.intellij.platform.workspace.storage.instrumentation.instrumentation
import com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity
import com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntityBuilder
import com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntity
import com.jetbrains.cidr.project.workspace.model.OCWorkspaceEntityBuilder

class OCWorkspaceEntityImpl internal constructor(dataSource: OCWorkspaceEntityData) : OCWorkspaceEntity, WorkspaceEntityBase(dataSource) {
  private companion object {
    /**
     * The module is the parent in a one-to-one link, so each module has at most one such entity,
     * and the final false makes that parent non-nullable.
     */
    val MODULE_CONNECTION_ID = ConnectionId.create(ModuleEntity::class.java, OCWorkspaceEntity::class.java, ConnectionId.ConnectionType.ONE_TO_ONE, false)
    /**
     * One workspace entity is the parent of any number of resolve configurations.
     */
    val CONFIGURATIONS_CONNECTION_ID =
      ConnectionId.create(OCWorkspaceEntity::class.java, OCResolveConfigurationEntity::class.java, ConnectionId.ConnectionType.ONE_TO_MANY, false)
    /**
     * Shared by the entity and its builder, so both report the same two connections in the same
     * order.
     */
    val connections = listOf(MODULE_CONNECTION_ID, CONFIGURATIONS_CONNECTION_ID)
  }

  override val module: ModuleEntity
    get() = snapshot.instrumentation.getParent(MODULE_CONNECTION_ID, this) as ModuleEntity

  /**
   * Copies the children found in the snapshot into a new list on each read.
   */
  override val configurations: List<OCResolveConfigurationEntity>
    get() = snapshot.instrumentation.getManyChildren(CONFIGURATIONS_CONNECTION_ID, this).toList() as List<OCResolveConfigurationEntity>

  override fun connectionIdList() = connections

  class Builder internal constructor(result: OCWorkspaceEntityData?) :
    ModifiableWorkspaceEntityBase<OCWorkspaceEntity, OCWorkspaceEntityData>(result), OCWorkspaceEntityBuilder {
    internal constructor() : this(OCWorkspaceEntityData())

    override fun connectionIdList() = connections

    override fun getEntityClass() = OCWorkspaceEntity::class.java

    override var module: ModuleEntityBuilder
      get() = parentBuilder(MODULE_CONNECTION_ID) as ModuleEntityBuilder
      set(value) = setParentBuilder(MODULE_CONNECTION_ID, value)

    /**
     * Assigning sets the given configuration builders as this builder's children on the
     * configurations connection.
     */
    override var configurations: List<OCResolveConfigurationEntityBuilder>
      get() = childBuilders(CONFIGURATIONS_CONNECTION_ID) as List<OCResolveConfigurationEntityBuilder>
      set(value) = setChildBuilders(CONFIGURATIONS_CONNECTION_ID, value)
  }
}

/**
 * Has no fields, since all state of the entity lives in its two connections.
 */
class OCWorkspaceEntityData internal constructor() : WorkspaceEntityData<OCWorkspaceEntity>() {
  override fun createEntity() = OCWorkspaceEntityImpl(this)

  override fun createBuilder() = OCWorkspaceEntityImpl.Builder(null)
}

// Stand-in for the host IDE platform: an entity as read from a store.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity

abstract class WorkspaceEntityBase(private val entityData: WorkspaceEntityData<*>) : WorkspaceEntity {
  lateinit var snapshot: EntityStorage
  var id = 0

  override val entitySource get() = entityData.entitySource

  abstract fun connectionIdList(): List<ConnectionId>

  /** The stand-in does not track reads. */
  protected fun readField(fieldName: String) {
  }

  override fun equals(other: Any?) = other is WorkspaceEntityBase && other.id == id

  override fun hashCode() = id
}

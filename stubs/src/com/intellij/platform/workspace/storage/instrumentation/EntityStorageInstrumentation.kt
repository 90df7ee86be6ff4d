// Stand-in for the host IDE platform: the links between stored entities, as entity implementations read and write them.
package com.intellij.platform.workspace.storage.instrumentation

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity

interface EntityStorageInstrumentation : EntityStorage {
  fun getParent(connectionId: ConnectionId, child: WorkspaceEntity): WorkspaceEntity?

  fun getManyChildren(connectionId: ConnectionId, parent: WorkspaceEntity): Sequence<WorkspaceEntity>
}

interface MutableEntityStorageInstrumentation : MutableEntityStorage, EntityStorageInstrumentation {
  fun getParentBuilder(connectionId: ConnectionId, child: WorkspaceEntity.Builder<*>): WorkspaceEntity.Builder<*>?

  fun getManyChildrenBuilders(connectionId: ConnectionId, parent: WorkspaceEntity.Builder<*>): Sequence<WorkspaceEntity.Builder<*>>

  fun addChild(connectionId: ConnectionId, parent: WorkspaceEntity.Builder<*>?, child: WorkspaceEntity.Builder<*>)

  /** Children left out lose their parent, and are removed when they need one. */
  fun replaceChildren(connectionId: ConnectionId, parent: WorkspaceEntity.Builder<*>, newChildren: List<WorkspaceEntity.Builder<*>>)
}

val EntityStorage.instrumentation get() = this as EntityStorageInstrumentation

val MutableEntityStorage.instrumentation get() = this as MutableEntityStorageInstrumentation

// Stand-in for the host IDE platform: an entity of the workspace model, its builder, source, symbolic id and pointer.
package com.intellij.platform.workspace.storage

import com.intellij.platform.workspace.storage.impl.WorkspaceEntityBase

interface EntitySource

interface DummyParentEntitySource : EntitySource

interface WorkspaceEntity {
  val entitySource: EntitySource

  fun <E : WorkspaceEntity> createPointer(): EntityPointer<E> = EntityPointer((this as WorkspaceEntityBase).id)

  interface Builder<T : WorkspaceEntity> {
    var entitySource: EntitySource
  }

  companion object
}

/** Points at an entity across snapshots of the store. */
data class EntityPointer<out E : WorkspaceEntity>(private val id: Int)

interface WorkspaceEntityWithSymbolicId : WorkspaceEntity {
  val symbolicId: SymbolicEntityId<WorkspaceEntityWithSymbolicId>
}

interface SymbolicEntityId<out E : WorkspaceEntityWithSymbolicId> {
  val presentableName: String
}

@Target(AnnotationTarget.PROPERTY)
annotation class EqualsBy

annotation class GeneratedCodeApiVersion(val version: Int)

annotation class GeneratedCodeImplVersion(val version: Int)

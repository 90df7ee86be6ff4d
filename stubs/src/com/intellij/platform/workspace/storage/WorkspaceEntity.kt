// Stand-in for the host IDE platform: an entity of the workspace model, its builder, source and symbolic id.
package com.intellij.platform.workspace.storage

interface EntitySource

interface DummyParentEntitySource : EntitySource

interface WorkspaceEntity {
  val entitySource: EntitySource

  interface Builder<T : WorkspaceEntity> {
    var entitySource: EntitySource
  }

  companion object
}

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

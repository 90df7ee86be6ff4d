// Stand-in for the host IDE platform: makes new builders of an entity class.
package com.intellij.platform.workspace.storage

abstract class EntityType<E : WorkspaceEntity, B : WorkspaceEntity.Builder<E>> {
  abstract val entityClass: Class<E>
  abstract val entityImplBuilderClass: Class<*>

  fun builder(): B = entityImplBuilderClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as B
}

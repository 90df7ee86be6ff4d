// Stand-in for the host IDE platform: a snapshot of the workspace model, and a builder of the next one.
package com.intellij.platform.workspace.storage

import com.intellij.platform.workspace.storage.impl.MutableEntityStorageImpl

interface EntityStorage {
  /** Entities of this class or of its subclasses. */
  fun <E : WorkspaceEntity> entities(entityClass: Class<E>): Sequence<E>

  fun <E : WorkspaceEntityWithSymbolicId> resolve(id: SymbolicEntityId<E>): E?
}

interface MutableEntityStorage : EntityStorage {
  fun <T : WorkspaceEntity> addEntity(entity: WorkspaceEntity.Builder<T>): T

  /** Removes the entity with its children. */
  fun removeEntity(entity: WorkspaceEntity)

  fun <M : WorkspaceEntity.Builder<out T>, T : WorkspaceEntity> modifyEntity(clazz: Class<M>, entity: T, modification: M.() -> Unit): T

  /** Makes this store hold what [builder] holds: the stand-in takes it whole, for a builder made from this store's content. */
  fun applyChangesFrom(builder: MutableEntityStorage)

  companion object {
    // Only this stub's store passes; the platform accepts any snapshot.
    fun from(storage: EntityStorage): MutableEntityStorage = MutableEntityStorageImpl(storage as MutableEntityStorageImpl)
  }
}

inline fun <reified E : WorkspaceEntity> EntityStorage.entities() = entities(E::class.java)

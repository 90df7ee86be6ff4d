// Stand-in for the host IDE platform: the workspace model's store, plainly in memory.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.SymbolicEntityId
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.WorkspaceEntityWithSymbolicId
import com.intellij.platform.workspace.storage.instrumentation.MutableEntityStorageInstrumentation
import java.util.concurrent.atomic.AtomicInteger

private val nextId = AtomicInteger()

class MutableEntityStorageImpl private constructor(
  private val data: LinkedHashMap<Int, WorkspaceEntityData<*>>,
  /** (connection, child) to parent */
  private val parents: HashMap<Pair<ConnectionId, Int>, Int>,
  /** (connection, parent) to its children in order */
  private val children: LinkedHashMap<Pair<ConnectionId, Int>, MutableList<Int>>,
) : MutableEntityStorageInstrumentation {
  constructor() : this(LinkedHashMap(), HashMap(), LinkedHashMap())

  /** A copy of [from], which neither changes through the other. */
  constructor(from: MutableEntityStorageImpl) :
    this(from.data.mapValuesTo(LinkedHashMap()) { it.value.clone() }, HashMap(from.parents),
         from.children.mapValuesTo(LinkedHashMap()) { it.value.toMutableList() })

  fun contains(id: Int) = id in data

  fun entityData(id: Int) = data[id] ?: error("No entity $id in this store")

  // Symbolic ids are not checked, so two entities with the same id can be stored and resolve
  // returns the one added first; the platform's addEntity throws on such a duplicate.
  fun add(entityData: WorkspaceEntityData<*>) {
    entityData.id = nextId.incrementAndGet()
    data[entityData.id] = entityData
  }

  private fun entity(id: Int) = data.getValue(id).createEntity().also { it.snapshot = this; it.id = id }

  private fun builder(id: Int) = data.getValue(id).createBuilder().also { it.diff = this; it.id = id }

  override fun <E : WorkspaceEntity> entities(entityClass: Class<E>) = data.keys.map(::entity).filterIsInstance(entityClass).asSequence()

  override fun <E : WorkspaceEntityWithSymbolicId> resolve(id: SymbolicEntityId<E>) =
    entities(WorkspaceEntityWithSymbolicId::class.java).firstOrNull { it.symbolicId == id } as E?

  override fun <T : WorkspaceEntity> addEntity(entity: WorkspaceEntity.Builder<T>): T {
    (entity as ModifiableWorkspaceEntityBase<*, *>).applyToBuilder(this)
    return entity(entity.id) as T
  }

  override fun removeEntity(entity: WorkspaceEntity) = remove(entity.id)

  private fun remove(id: Int) {
    // Removes children over every connection, even where isParentNullable is set; the platform
    // only unlinks such children and keeps them.
    for (key in children.keys.filter { it.second == id }) children.remove(key)!!.forEach(::remove)
    for (key in parents.keys.filter { it.second == id }) children[key.first to parents.remove(key)!!]?.remove(id)
    data.remove(id)
  }

  override fun <M : WorkspaceEntity.Builder<out T>, T : WorkspaceEntity> modifyEntity(clazz: Class<M>, entity: T, modification: M.() -> Unit): T {
    val builder = builder(entity.id)
    builder.modifiable.set(true)
    try {
      clazz.cast(builder).modification()
    }
    finally {
      builder.modifiable.set(false)
    }
    builder.afterModification()
    return entity(entity.id) as T
  }

  override fun applyChangesFrom(builder: MutableEntityStorage) {
    // The copy replaces everything, so changes made in this store after builder was taken from it
    // are lost; the platform merges the builder's changes in instead.
    val copy = MutableEntityStorageImpl(builder as MutableEntityStorageImpl)
    data.clear()
    data.putAll(copy.data)
    parents.clear()
    parents.putAll(copy.parents)
    children.clear()
    children.putAll(copy.children)
  }

  fun link(connectionId: ConnectionId, parentId: Int?, childId: Int) {
    parents.remove(connectionId to childId)?.let { children[connectionId to it]?.remove(childId) }
    if (parentId == null) return
    parents[connectionId to childId] = parentId
    children.getOrPut(connectionId to parentId) { ArrayList() }.add(childId)
  }

  /** Children of the entity over all its connections. */
  fun childIds(parentId: Int) = children.filterKeys { it.second == parentId }.values.flatten()

  fun childEntities(parentId: Int) = childIds(parentId).map(::entity)

  fun childBuilders(parentId: Int) = childIds(parentId).map(::builder)

  override fun getParent(connectionId: ConnectionId, child: WorkspaceEntity) = parents[connectionId to child.id]?.let(::entity)

  override fun getManyChildren(connectionId: ConnectionId, parent: WorkspaceEntity) =
    children[connectionId to parent.id].orEmpty().map(::entity).asSequence()

  override fun getParentBuilder(connectionId: ConnectionId, child: WorkspaceEntity.Builder<*>) = parents[connectionId to child.id]?.let(::builder)

  override fun getManyChildrenBuilders(connectionId: ConnectionId, parent: WorkspaceEntity.Builder<*>) =
    children[connectionId to parent.id].orEmpty().map(::builder).asSequence()

  override fun addChild(connectionId: ConnectionId, parent: WorkspaceEntity.Builder<*>?, child: WorkspaceEntity.Builder<*>) =
    link(connectionId, parent?.id, child.id)

  override fun replaceChildren(connectionId: ConnectionId, parent: WorkspaceEntity.Builder<*>, newChildren: List<WorkspaceEntity.Builder<*>>) {
    val ids = newChildren.map { it.id }
    for (old in children[connectionId to parent.id].orEmpty() - ids.toSet()) {
      if (connectionId.isParentNullable) link(connectionId, null, old) else remove(old)
    }
    for (id in ids) link(connectionId, parent.id, id)
    children[connectionId to parent.id] = ids.toMutableList()
  }

  private val WorkspaceEntity.id get() = (this as WorkspaceEntityBase).id
  private val WorkspaceEntity.Builder<*>.id get() = (this as ModifiableWorkspaceEntityBase<*, *>).id
}

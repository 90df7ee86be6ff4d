// Stand-in for the host IDE platform: the builder of a new entity, or of a stored one while it is modified.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import java.util.concurrent.atomic.AtomicBoolean

/** A new builder's link to its parent (isChild false) or its children (isChild true), stored when it is added. */
data class EntityLink(val isChild: Boolean, val connectionId: ConnectionId)

abstract class ModifiableWorkspaceEntityBase<T : WorkspaceEntity, E : WorkspaceEntityData<T>>(protected var currentEntityData: E?) :
  WorkspaceEntity.Builder<T> {
  /** The store holding the entity; null while the builder is new. */
  var diff: MutableEntityStorage? = null
  var id = 0
  val entityLinks = HashMap<EntityLink, Any?>()
  val changedProperty = LinkedHashSet<String>()
  val modifiable = AtomicBoolean(false)
  private val store get() = diff as MutableEntityStorageImpl

  abstract fun connectionIdList(): List<ConnectionId>

  abstract fun getEntityClass(): Class<T>

  /** Stores the entity's data, then the builders it links to. */
  open fun applyToBuilder(builder: MutableEntityStorage) {
    if (diff != null) check(existsInBuilder(builder)) { "${getEntityClass().simpleName} is in another store" }
    else {
      diff = builder
      addToBuilder()
      id = getEntityData().createEntityId()
      currentEntityData = null
      processLinkedEntities(builder)
    }
    diff = builder
  }

  open fun afterModification() {
  }

  /**
   * Does nothing here, so the data source's entity source, fields and parents are not copied into
   * the builder, unlike the platform's generated builders.
   */
  open fun relabel(dataSource: WorkspaceEntity, parents: Set<WorkspaceEntity>?) {
  }

  override var entitySource: EntitySource
    get() = getEntityData().entitySource
    set(value) {
      getEntityData(true).entitySource = value
    }

  fun getEntityData(forModification: Boolean = false): E {
    if (forModification) checkModificationAllowed()
    return currentEntityData ?: store.entityData(id) as E
  }

  fun existsInBuilder(builder: MutableEntityStorage) = (builder as MutableEntityStorageImpl).contains(id)

  fun addToBuilder() = store.add(getEntityData())

  fun checkModificationAllowed() = check(diff == null || modifiable.get()) { "A stored entity changes only in modifyEntity" }

  /** The stand-in keeps no index of URLs. */
  protected fun index(entity: WorkspaceEntity.Builder<*>, propertyName: String, virtualFileUrls: List<VirtualFileUrl>?) {
  }

  fun processLinkedEntities(builder: MutableEntityStorage) {
    val store = builder as MutableEntityStorageImpl
    for ((link, value) in entityLinks.toList()) {
      if (link.isChild) {
        val children = value as List<ModifiableWorkspaceEntityBase<*, *>>
        children.forEach { it.applyToBuilder(builder) }
        store.replaceChildren(link.connectionId, this, children)
      }
      else if (value is WorkspaceEntityBase) store.link(link.connectionId, value.id, id)
      else store.link(link.connectionId, (value as ModifiableWorkspaceEntityBase<*, *>).also { it.applyToBuilder(builder) }.id, id)
    }
    entityLinks.clear()
  }

  fun updateChildToParentReferences(parents: Set<WorkspaceEntity>?) = parents.orEmpty().forEach { parent ->
    connectionIdList().firstOrNull { it.parentClass.isInstance(parent) }?.let { entityLinks[EntityLink(false, it)] = parent }
  }

  fun parentBuilder(connectionId: ConnectionId) =
    if (diff != null) store.getParentBuilder(connectionId, this) else entityLinks[EntityLink(false, connectionId)] as WorkspaceEntity.Builder<*>?

  fun setParentBuilder(connectionId: ConnectionId, value: WorkspaceEntity.Builder<*>) {
    checkModificationAllowed()
    val parent = value as ModifiableWorkspaceEntityBase<*, *>
    val link = EntityLink(true, connectionId)
    if (parent.diff == null) parent.entityLinks[link] = (parent.entityLinks[link] as List<Any>? ?: emptyList()) + this
    if (diff == null) entityLinks[EntityLink(false, connectionId)] = value
    else store.addChild(connectionId, parent.also { it.applyToBuilder(store) }, this)
  }

  fun childBuilders(connectionId: ConnectionId) =
    if (diff != null) store.getManyChildrenBuilders(connectionId, this).toList()
    else entityLinks[EntityLink(true, connectionId)] as List<WorkspaceEntity.Builder<*>>? ?: emptyList()

  fun setChildBuilders(connectionId: ConnectionId, value: List<WorkspaceEntity.Builder<*>>) {
    checkModificationAllowed()
    val added = value.map { it as ModifiableWorkspaceEntityBase<*, *> }.filter { it.diff == null }
    added.forEach { it.entityLinks[EntityLink(false, connectionId)] = this }
    if (diff == null) entityLinks[EntityLink(true, connectionId)] = value
    else {
      added.forEach { it.applyToBuilder(store) }
      store.replaceChildren(connectionId, this, value)
    }
  }
}

// Stand-in for the host IDE platform: the stand-in's own entities keep their fields by name.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.instrumentation.instrumentation
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FieldsEntityData<E : WorkspaceEntity>(private val entity: (FieldsEntityData<E>) -> WorkspaceEntityBase,
                                            private val builder: (FieldsEntityData<E>?) -> FieldsEntityBuilder<E>) : WorkspaceEntityData<E>() {
  var fields = HashMap<String, Any?>()

  override fun createEntity() = entity(this)

  override fun createBuilder() = builder(null)

  override fun clone() = (super.clone() as FieldsEntityData<E>).also { copy ->
    copy.fields = fields.mapValuesTo(HashMap()) { (_, value) -> (value as? List<*>)?.toMutableList() ?: value }
  }
}

abstract class FieldsEntity(private val data: FieldsEntityData<*>, private vararg val connections: ConnectionId) : WorkspaceEntityBase(data) {
  override fun connectionIdList() = connections.toList()

  /**
   * A field that was never set reads as null, even for a non-null type, and nothing checks
   * required fields when the entity is added; the platform fails on adding such a builder.
   */
  protected fun <T> field() = ReadOnlyProperty<Any?, T> { _, property -> data.fields[property.name] as T }

  protected fun <T> children(connectionId: ConnectionId) = snapshot.instrumentation.getManyChildren(connectionId, this).toList() as List<T>
}

abstract class FieldsEntityBuilder<E : WorkspaceEntity>(data: FieldsEntityData<E>?, private vararg val connections: ConnectionId) :
  ModifiableWorkspaceEntityBase<E, FieldsEntityData<E>>(data) {
  override fun connectionIdList() = connections.toList()

  override fun getEntityClass() = getEntityData().createEntity().javaClass as Class<E>

  protected fun <T> field() = object : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = getEntityData().fields[property.name] as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      getEntityData(true).fields[property.name] = value
    }
  }
}

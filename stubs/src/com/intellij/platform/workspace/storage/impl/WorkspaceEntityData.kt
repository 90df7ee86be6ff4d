// Stand-in for the host IDE platform: the stored fields of one entity.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.impl.containers.toMutableWorkspaceList
import java.lang.reflect.Modifier

abstract class WorkspaceEntityData<E : WorkspaceEntity> : Cloneable {
  lateinit var entitySource: EntitySource
  var id = 0

  fun isEntitySourceInitialized() = ::entitySource.isInitialized

  fun createEntityId() = id

  /** A new entity that reads this data. */
  abstract fun createEntity(): WorkspaceEntityBase

  /** A new builder that reads and changes the stored entity through the store it is then given. */
  abstract fun createBuilder(): ModifiableWorkspaceEntityBase<E, *>

  /** A copy with copies of its lists. */
  public override fun clone(): WorkspaceEntityData<E> {
    val copy = super.clone() as WorkspaceEntityData<E>
    var type: Class<*>? = javaClass
    while (type != null) {
      for (field in type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }) {
        field.isAccessible = true
        (field.get(copy) as? List<*>)?.let { field.set(copy, it.toMutableWorkspaceList()) }
      }
      type = type.superclass
    }
    return copy
  }
}

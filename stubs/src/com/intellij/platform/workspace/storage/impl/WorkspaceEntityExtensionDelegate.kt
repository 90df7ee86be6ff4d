// Stand-in for the host IDE platform: extension properties that reach an entity's children of one class.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.WorkspaceEntity
import java.lang.reflect.ParameterizedType
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KProperty

private fun KProperty<*>.isList() = (this as CallableReference).signature.endsWith(")Ljava/util/List;")

private fun <T> KProperty<*>.children(children: List<Any>) = (if (isList()) children else children.singleOrNull()) as T

class WorkspaceEntityExtensionDelegate<T> {
  /** Children whose class is the one the property's getter for this receiver returns or lists. */
  operator fun getValue(thisRef: WorkspaceEntity, property: KProperty<*>): T {
    val reference = property as CallableReference
    val getter = (reference.owner as ClassBasedDeclarationContainer).jClass.declaredMethods
      .first { it.name == reference.signature.substringBefore('(') && it.parameterTypes.single().isInstance(thisRef) }
    val type = getter.genericReturnType.let { if (it is ParameterizedType) it.actualTypeArguments[0] else it } as Class<*>
    val entity = thisRef as WorkspaceEntityBase
    return property.children((entity.snapshot as MutableEntityStorageImpl).childEntities(entity.id).filter(type::isInstance))
  }
}

fun <T> WorkspaceEntity.Companion.extension() = WorkspaceEntityExtensionDelegate<T>()

class WorkspaceEntityExtensionDelegateMutable(private val entityClass: Class<out WorkspaceEntity>) {
  operator fun <T> getValue(thisRef: WorkspaceEntity.Builder<*>, property: KProperty<*>): T =
    property.children(children(thisRef as ModifiableWorkspaceEntityBase<*, *>))

  operator fun <T> setValue(thisRef: WorkspaceEntity.Builder<*>, property: KProperty<*>, value: T) {
    val parent = thisRef as ModifiableWorkspaceEntityBase<*, *>
    val newChildren = (value as? List<*> ?: listOfNotNull(value)).map { it as ModifiableWorkspaceEntityBase<*, *> }
    val connectionId = (newChildren + children(parent)).firstNotNullOfOrNull { child ->
      child.connectionIdList().firstOrNull { it.childClass == entityClass && it.parentClass == parent.getEntityClass() }
    } ?: return
    parent.setChildBuilders(connectionId, newChildren)
  }

  private fun children(parent: ModifiableWorkspaceEntityBase<*, *>): List<ModifiableWorkspaceEntityBase<*, *>> {
    val store = parent.diff as MutableEntityStorageImpl? ?: return parent.entityLinks
      .filterKeys { it.isChild && it.connectionId.childClass == entityClass }.values.flatMap { it as List<ModifiableWorkspaceEntityBase<*, *>> }
    return store.childBuilders(parent.id).filter { entityClass.isAssignableFrom(it.getEntityClass()) }
  }
}

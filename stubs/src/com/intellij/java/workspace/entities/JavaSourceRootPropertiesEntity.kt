// Stand-in for the host IDE platform: the Java properties of a source root in the workspace model.
package com.intellij.java.workspace.entities

import com.intellij.platform.workspace.jps.entities.SourceRootEntity
import com.intellij.platform.workspace.jps.entities.SourceRootEntityBuilder
import com.intellij.platform.workspace.storage.ConnectionId
import com.intellij.platform.workspace.storage.ConnectionId.ConnectionType.ONE_TO_MANY
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.impl.FieldsEntity
import com.intellij.platform.workspace.storage.impl.FieldsEntityBuilder
import com.intellij.platform.workspace.storage.impl.FieldsEntityData
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityExtensionDelegateMutable

/**
 * Links each source root entity to any number of Java property entities; the entity type here
 * declares no flag or prefix of its own, unlike the platform's, which reads both.
 */
private val JAVA_SOURCE_ROOTS = ConnectionId.create(SourceRootEntity::class.java, JavaSourceRootPropertiesEntity::class.java, ONE_TO_MANY, false)

class JavaSourceRootPropertiesEntity internal constructor(data: FieldsEntityData<JavaSourceRootPropertiesEntity>) :
  FieldsEntity(data, JAVA_SOURCE_ROOTS)

class JavaSourceRootPropertiesEntityBuilder internal constructor(data: FieldsEntityData<JavaSourceRootPropertiesEntity>?) :
  FieldsEntityBuilder<JavaSourceRootPropertiesEntity>(data, JAVA_SOURCE_ROOTS) {
  var generated: Boolean by field()
  var packagePrefix: String by field()
}

fun JavaSourceRootPropertiesEntity(generated: Boolean, packagePrefix: String, entitySource: EntitySource) =
  JavaSourceRootPropertiesEntityBuilder(FieldsEntityData(::JavaSourceRootPropertiesEntity, ::JavaSourceRootPropertiesEntityBuilder)).also {
    it.generated = generated
    it.packagePrefix = packagePrefix
    it.entitySource = entitySource
  }

var SourceRootEntityBuilder.javaSourceRoots: List<JavaSourceRootPropertiesEntityBuilder>
  by WorkspaceEntityExtensionDelegateMutable(JavaSourceRootPropertiesEntity::class.java)

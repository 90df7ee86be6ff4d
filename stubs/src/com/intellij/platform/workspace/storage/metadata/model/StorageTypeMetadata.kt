// Stand-in for the host IDE platform: the shape of entities and of the types of their fields.
package com.intellij.platform.workspace.storage.metadata.model

import com.intellij.platform.workspace.storage.ConnectionId

sealed interface StorageTypeMetadata {
  val fqName: String
}

class EntityMetadata(override val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>,
                     val extProperties: List<ExtPropertyMetadata>, val dataClassFqName: String, val isAbstract: Boolean) : StorageTypeMetadata

sealed interface StorageClassMetadata : StorageTypeMetadata

/**
 * This stub has no kind for enum classes, which the platform's metadata describes with their
 * values.
 */
sealed interface FinalClassMetadata : StorageClassMetadata {
  class ClassMetadata(override val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>) : FinalClassMetadata
  class ObjectMetadata(override val fqName: String, val properties: List<OwnPropertyMetadata>, val supertypes: List<String>) : FinalClassMetadata
  class KnownClass(override val fqName: String) : FinalClassMetadata
}

sealed interface ExtendableClassMetadata : StorageClassMetadata {
  class AbstractClassMetadata(override val fqName: String, val supertypes: List<String>, val subclasses: List<FinalClassMetadata>) : ExtendableClassMetadata
}

class OwnPropertyMetadata(val name: String, val valueType: ValueTypeMetadata, val withDefault: Boolean, val isOpen: Boolean, val isComputable: Boolean,
                          val isKey: Boolean)

class ExtPropertyMetadata(val name: String, val valueType: ValueTypeMetadata, val withDefault: Boolean, val isOpen: Boolean, val isComputable: Boolean,
                          val receiverFqn: String)

sealed interface ValueTypeMetadata {
  sealed interface SimpleType : ValueTypeMetadata {
    class PrimitiveType(val type: String, val isNullable: Boolean) : SimpleType
    class CustomType(val typeMetadata: StorageClassMetadata, val isNullable: Boolean) : SimpleType
  }

  class ParameterizedType(val generic: SimpleType.PrimitiveType, val primitive: List<ValueTypeMetadata>) : ValueTypeMetadata

  class EntityReference(val entityFqName: String, val isChild: Boolean, val connectionType: ConnectionId.ConnectionType, val isNullable: Boolean) :
    ValueTypeMetadata
}

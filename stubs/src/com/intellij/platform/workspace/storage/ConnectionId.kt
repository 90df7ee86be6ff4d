// Stand-in for the host IDE platform: one kind of parent-child link between entities.
package com.intellij.platform.workspace.storage

data class ConnectionId(val parentClass: Class<*>, val childClass: Class<*>, val connectionType: ConnectionType, val isParentNullable: Boolean) {
  enum class ConnectionType { ONE_TO_ONE, ONE_TO_MANY, ONE_TO_ABSTRACT_MANY }

  companion object {
    fun create(parentClass: Class<*>, childClass: Class<*>, connectionType: ConnectionType, isParentNullable: Boolean) =
      ConnectionId(parentClass, childClass, connectionType, isParentNullable)
  }
}

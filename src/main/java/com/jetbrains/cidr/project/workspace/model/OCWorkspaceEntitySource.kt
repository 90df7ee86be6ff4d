/*
 * Singleton OCEntitySource whose toString returns the object's name.
 */
package com.jetbrains.cidr.project.workspace.model

public object OCWorkspaceEntitySource: OCEntitySource {
  override fun toString(): String = "OCWorkspaceEntitySource"
}

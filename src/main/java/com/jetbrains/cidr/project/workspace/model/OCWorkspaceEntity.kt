/*
 * An entity owned by a ModuleEntity parent that holds a list of OCResolveConfigurationEntity
 * children.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.annotations.Parent

public interface OCWorkspaceEntity : WorkspaceEntity {
  public val module: ModuleEntity @Parent get
  public val configurations: List<OCResolveConfigurationEntity>
}

/*
 * The mutable counterpart of OCWorkspaceEntity, which create and modify lambdas edit.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleEntityBuilder
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.WorkspaceEntity

@GeneratedCodeApiVersion(3)
public interface OCWorkspaceEntityBuilder : WorkspaceEntity.Builder<OCWorkspaceEntity> {
  override var entitySource: EntitySource
  var module: ModuleEntityBuilder
  var configurations: List<OCResolveConfigurationEntityBuilder>
}

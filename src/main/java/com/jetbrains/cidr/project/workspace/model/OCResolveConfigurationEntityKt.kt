@file:JvmName("OCResolveConfigurationEntityKt")

package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.impl.extension

/**
 * Reverse link from a module to its OC workspace; null when the module has none.
 */
val ModuleEntity.ocWorkspace: OCWorkspaceEntity?
  by WorkspaceEntity.extension()

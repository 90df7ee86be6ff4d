package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.impl.WorkspaceEntityExtensionDelegate

/**
 * All excludes whose parent is this roots entity, reached from the parent side.
 */
public val OCUserMarkedRootsEntity.ocExcludes: List<OCExcludeEntity>
  by WorkspaceEntityExtensionDelegate()

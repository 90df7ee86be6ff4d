/*
 * Declares an abstract workspace entity for one excluded URL, owned by an OCUserMarkedRootsEntity
 * parent. Entities of this kind compare by excludeUrl alone.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EqualsBy
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.annotations.Abstract
import com.intellij.platform.workspace.storage.annotations.Parent
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityExtensionDelegate
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

@Abstract
public interface OCExcludeEntity : WorkspaceEntity {

    @EqualsBy
    public val excludeUrl: VirtualFileUrl

    @Parent
    public val userMarkedRootsEntity: OCUserMarkedRootsEntity

}

/**
 * Lets code go from the parent to its exclude children; the list is resolved through the workspace
 * storage delegate.
 */
public val OCUserMarkedRootsEntity.ocExcludes: List<OCExcludeEntity>
  by WorkspaceEntityExtensionDelegate()

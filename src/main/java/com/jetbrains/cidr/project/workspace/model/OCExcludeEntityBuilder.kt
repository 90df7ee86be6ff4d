/*
 * A mutable builder for OCExcludeEntity, generic over its concrete subtype. It exposes the source,
 * the excluded URL and the parent's builder for writing.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

@GeneratedCodeApiVersion(3)
public interface OCExcludeEntityBuilder<T : OCExcludeEntity> : WorkspaceEntity.Builder<T> {

    override var entitySource: EntitySource

    var excludeUrl: VirtualFileUrl

    var userMarkedRootsEntity: OCUserMarkedRootsEntityBuilder

}

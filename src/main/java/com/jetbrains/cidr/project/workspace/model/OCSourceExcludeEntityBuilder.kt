/*
 * Declares the writable form of a source exclude entity, narrowing the exclude builder's
 * entitySource, excludeUrl and userMarkedRootsEntity to the types used for source excludes.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

@GeneratedCodeApiVersion(3)
interface OCSourceExcludeEntityBuilder : WorkspaceEntity.Builder<OCSourceExcludeEntity>, OCExcludeEntityBuilder<OCSourceExcludeEntity> {
  override var entitySource: EntitySource
  override var excludeUrl: VirtualFileUrl
  override var userMarkedRootsEntity: OCUserMarkedRootsEntityBuilder
}

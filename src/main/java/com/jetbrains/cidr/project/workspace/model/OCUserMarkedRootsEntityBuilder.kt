/*
 * Declares the writable form of the user-marked roots entity, exposing its three root lists as
 * mutable lists to fill before adding or to change later.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

@GeneratedCodeApiVersion(3)
interface OCUserMarkedRootsEntityBuilder : WorkspaceEntity.Builder<OCUserMarkedRootsEntity> {
  override var entitySource: EntitySource
  var libraryRoots: MutableList<VirtualFileUrl>
  var excludedRoots: MutableList<VirtualFileUrl>
  var unexcludedRoots: MutableList<VirtualFileUrl>
}

package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/**
 * Used to save explicitly marked roots.
 * @param libraryRoots means that entity should be contained in `libraries` folder.
 */
interface OCUserMarkedRootsEntity : WorkspaceEntity {
  /**
   * Roots the user marked as library roots, kept separately from excludes and un-excludes.
   */
  val libraryRoots: List<VirtualFileUrl>
  val excludedRoots: List<VirtualFileUrl>
  val unexcludedRoots: List<VirtualFileUrl>
}

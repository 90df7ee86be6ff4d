/*
 * Reads and creates the record of roots the user marked. getAllExplicitRoots joins the URLs of
 * source roots whose source is OCUserMarkedRootsEntitySource with the stored library and excluded
 * roots; getOrCreateEmptyOCUserEntity returns the first stored record or adds an empty one.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.SourceRootEntity
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.entities
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/**
 * Used to save explicitly marked roots.
 * @param libraryRoots means that entity should be contained in `libraries` folder.
 */
interface OCUserMarkedRootsEntity : WorkspaceEntity {
  val libraryRoots: List<VirtualFileUrl>
  val excludedRoots: List<VirtualFileUrl>
  /**
   * Left out of getAllExplicitRoots' result.
   */
  val unexcludedRoots: List<VirtualFileUrl>
}

fun EntityStorage.getAllExplicitRoots(): Set<VirtualFileUrl> {
  val userSourceRoots = entities<SourceRootEntity>()
    .filter { it.entitySource == OCUserMarkedRootsEntitySource }
    .map { it.url }
    .toSet()
  // With no marked-roots entity, only the tagged source roots are returned; if several exist, only
  // the first is read.
  val markedRoots = entities<OCUserMarkedRootsEntity>().firstOrNull() ?: return userSourceRoots
  return userSourceRoots + markedRoots.libraryRoots + markedRoots.excludedRoots
}

fun MutableEntityStorage.getOrCreateEmptyOCUserEntity(): OCUserMarkedRootsEntity {
  return entities<OCUserMarkedRootsEntity>().firstOrNull()
         ?: addEntity(OCUserMarkedRootsEntity(listOf(), listOf(), listOf(), OCUserMarkedRootsEntitySource))
}

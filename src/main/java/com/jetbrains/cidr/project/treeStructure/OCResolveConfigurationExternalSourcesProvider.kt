/*
 * Gathers the directories to show as external sources for one resolve configuration entity. Module
 * content roots are read fresh from the workspace snapshot on every call. User header search roots
 * are kept as they are, while source files are mapped to their parent directories; each kind is
 * first dropped if it lies inside a content root. The two lists are merged into one set, with the
 * user directories first.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.jetbrains.cidr.project.workspace.model.OCResolveConfigurationEntity

/**
 * Provides the external source directories of a resolve configuration: its `userHeaderSearchRoots` directories
 * and the parent directories of its `sourceUrls`, skipping anything that lies under a module content root.
 */
class OCResolveConfigurationExternalSourcesProvider : CidrExternalSourcesNodesProvider<OCResolveConfigurationEntity> {
  override val entityClass: Class<OCResolveConfigurationEntity> =
    OCResolveConfigurationEntity::class.java

  override fun getExternalDirs(entity: OCResolveConfigurationEntity, project: Project): Collection<VirtualFile> {
    // Lets a cancelled progress indicator stop the work before any file lookups.
    ProgressManager.checkCanceled()
    val vfm = VirtualFileManager.getInstance()
    val contentRoots = collectModuleContentRoots(project)
    val userDirs = entity.userHeaderSearchRoots
      .mapNotNull { vfm.findFileByUrl(it.url) }
      .filter { !isUnderAny(it, contentRoots) }
    // For example, /ext/lib/a.c and /ext/lib/b.c outside all content roots both yield /ext/lib,
    // while a source file under a content root yields nothing.
    val sourceParentDirs = entity.sourceUrls
      .mapNotNull { vfm.findFileByUrl(it.url) }
      .filter { !isUnderAny(it, contentRoots) }
      .mapNotNull { it.parent }
    // Deduplicated within this entity.
    return (userDirs + sourceParentDirs).toSet()
  }

  private fun collectModuleContentRoots(project: Project): List<VirtualFile> {
    val storage = WorkspaceModel.getInstance(project).currentSnapshot
    val vfm = VirtualFileManager.getInstance()
    return storage.entities(ModuleEntity::class.java)
      .flatMap { it.contentRoots.asSequence() }
      .mapNotNull { vfm.findFileByUrl(it.url.url) }
      .toList()
  }

  private fun isUnderAny(file: VirtualFile, roots: List<VirtualFile>): Boolean {
    // The check is non-strict, so a file equal to a content root counts as under it.
    return roots.any { VfsUtilCore.isAncestor(it, file, /* strict = */ false) }
  }
}

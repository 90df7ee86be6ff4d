/*
 * Reports an excluded directory as an external source only when it lies outside the content root
 * of every initialized workspace.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.jetbrains.cidr.project.workspace.CidrWorkspace
import com.jetbrains.cidr.project.workspace.model.OCSourceExcludeEntity

class CidrExcludeNodesProvider : CidrExternalSourcesNodesProvider<OCSourceExcludeEntity> {

  override val entityClass: Class<OCSourceExcludeEntity> = OCSourceExcludeEntity::class.java

  override fun getExternalDirs(entity: OCSourceExcludeEntity, project: Project): Collection<VirtualFile> {
    val contentRoots = CidrWorkspace.getInitializedWorkspaces(project).mapNotNull { it.effectiveContentRoot }
    // With no content root there is nothing to compare against, so no directory is reported.
    if (contentRoots.isEmpty()) return emptyList()

    val dir = VirtualFileManager.getInstance().findFileByUrl(entity.excludeUrl.url) ?: return emptyList()
    // With strict set to false a root counts as its own ancestor, so excluding a content root
    // itself yields nothing.
    if (contentRoots.any { VfsUtilCore.isAncestor(it, dir, false) }) return emptyList()

    return listOf(dir)
  }
}

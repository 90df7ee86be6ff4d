/*
 * Keeps only the roots that lie outside every module content root, reading the workspace model's
 * current snapshot on each call.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.jps.entities.ModuleEntity

/**
 * Filters out roots that lie inside (or are equal to) a project content root.
 */
internal fun filterOutContentRoots(roots: List<VirtualFile>, project: Project): List<VirtualFile> {
  // Content roots whose URL has no resolvable virtual file are skipped.
  val contentRoots = WorkspaceModel.getInstance(project).currentSnapshot
    .entities(ModuleEntity::class.java)
    .flatMap { it.contentRoots }
    .mapNotNull { it.url.virtualFile }
    .toList()
  if (contentRoots.isEmpty()) return roots
  // The check is non-strict, so a root equal to a content root is dropped as well.
  return roots.filter { root -> contentRoots.none { contentRoot -> VfsUtil.isAncestor(contentRoot, root, false) } }
}

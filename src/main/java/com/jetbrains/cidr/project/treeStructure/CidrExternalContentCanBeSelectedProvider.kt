/*
 * Lets the project pane select an in-project file that lies outside the content root of at least
 * one initialized workspace.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.impl.canBeSelected.CanBeSelectedInProjectPaneProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.project.workspace.CidrWorkspace

class CidrExternalContentCanBeSelectedProvider : CanBeSelectedInProjectPaneProvider {
  override fun isSupported(project: Project, virtualFile: VirtualFile): Boolean {
    if (!ProjectFileIndex.getInstance(project).isInProject(virtualFile)) return false
    val workspaces = CidrWorkspace.getInitializedWorkspaces(project)

    for (workspace in workspaces) {
      // Falls back to projectPath when there is no effective content root; a workspace with
      // neither is skipped.
      val effectiveContentRoot = workspace.effectiveContentRoot ?: VfsUtil.findFile(workspace.projectPath, false) ?: continue
      if (VfsUtil.isAncestor(effectiveContentRoot, virtualFile, false)) continue
      return true
    }
    // Reached when the file is inside every checked root or there are no workspaces.
    return false
  }
}

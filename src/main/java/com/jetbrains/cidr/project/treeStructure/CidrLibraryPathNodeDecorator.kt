/*
 * Adjusts how directory nodes look in the Project View when they sit under a header library or
 * under the external sources grouping node. A header library here means a search-path node or a
 * library whose workspace entity came from OCEntitySource. Such nodes show their full presentable
 * path as location, and Headers or Modules folders inside .framework bundles get a
 * framework-qualified name.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ProjectViewNodeDecorator
import com.intellij.ide.projectView.impl.nodes.NamedLibraryElementNode
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.workspaceModel.ide.impl.legacyBridge.library.LibraryBridge
import com.intellij.workspaceModel.ide.impl.legacyBridge.library.ProjectLibraryTableBridgeImpl
import com.jetbrains.cidr.project.workspace.model.OCEntitySource

class CidrLibraryPathNodeDecorator : ProjectViewNodeDecorator {
  override fun decorate(node: ProjectViewNode<*>, data: PresentationData) {
    if (node !is PsiDirectoryNode) return
    if (!checkHeaderLibrary(node) && node.parent !is CidrExternalSourcesGroupingNode) return

    val vFile = node.virtualFile ?: return
    // The location is set even when no framework name is found; the early return below keeps the
    // default text.
    data.locationString = vFile.presentableUrl

    data.presentableText = extractFrameworkName(vFile) ?: return
  }

  /**
   * Only LibraryBridge libraries are checked, by looking up their entity in the current snapshot;
   * any other library kind yields false.
   */
  private fun checkHeaderLibrary(node: ProjectViewNode<*>): Boolean {
    val parent = node.parent
    if (parent is SearchPathsWorkspaceModelNode) return true
    if (parent !is NamedLibraryElementNode) return false
    val project = node.project ?: return false
    val orderEntry = parent.value.orderEntry ?: return false
    if (orderEntry !is LibraryOrderEntry) return false
    val library = orderEntry.library ?: return false
    if (library is LibraryBridge) {
      val libraryEntity = ProjectLibraryTableBridgeImpl.findLibraryEntity(WorkspaceModel.getInstance(project).currentSnapshot, library) ?: return false
      return libraryEntity.entitySource is OCEntitySource
    }
    return false
  }

  private fun extractFrameworkName(file: VirtualFile): String? {
    val fileName = file.name
    // Case is ignored only when the file's file system is case-insensitive.
    if (!fileName.equals("Headers", !file.isCaseSensitive) && !fileName.equals("Modules", !file.isCaseSensitive)) {
      return null
    }
    val libName = StringBuilder()
    val fileComponents = FileUtilRt.splitPath(file.path, '/')
    // Walking from the last component, each framework name is prepended, so
    // /A.framework/Frameworks/B.framework/Headers becomes "A::B" and then "A::B::Headers".
    for (component in fileComponents.reversed()) {
      if (FileUtil.extensionEquals(component, "framework")) {
        val frameworkName = FileUtil.getNameWithoutExtension(component)
        if (libName.isNotBlank()) {
          libName.insert(0, "::")
        }
        libName.insert(0, frameworkName)
      }
    }
    if (libName.isBlank()) return null
    return "$libName::$fileName"
  }
}

/*
 * Reshapes the Project View for modules backed by initialized CidrWorkspace instances. modify
 * branches on the parent node. Under a module node that sits directly below the project node,
 * children are split by whether their file lies inside the workspace content root, and a lone
 * content-root directory is flattened into its own children. At the project node, three sources of
 * directories are merged into one grouping node appended last: each module's outside entries,
 * top-level directories that strictly contain a workspace root, and directories from
 * CidrExternalSourcesNodesProvider extensions. Content roots resolve as effectiveContentRoot, else
 * the file found at projectPath.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.TreeStructureProvider
import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.ProjectViewModuleNode
import com.intellij.ide.projectView.impl.nodes.ProjectViewProjectNode
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode
import com.intellij.ide.projectView.impl.nodes.PsiFileNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.psi.PsiManager
import com.jetbrains.cidr.project.workspace.CidrWorkspace

/**
 * Moves directories located outside of the workspace content roots into a [CidrExternalSourcesGroupingNode]
 * at the top level of the Project View, and flattens a module node whose only child is its content root.
 */
class CidrExternalSourcesStructureProvider(val project: Project) : TreeStructureProvider, DumbAware {

  override fun modify(parent: AbstractTreeNode<*>, children: Collection<AbstractTreeNode<*>>, settings: ViewSettings?): Collection<AbstractTreeNode<*>> {
    return when (parent) {
      is ProjectViewModuleNode -> modifyModuleNode(parent, children, settings)
      is ProjectViewProjectNode -> modifyProjectNode(children, settings)
      else -> children
    }
  }

  /**
   * Replaces top-level directory nodes that strictly contain an effective content root with nodes for that root,
   * and appends a [CidrExternalSourcesGroupingNode] with all collected external directories, if there are any.
   */
  private fun modifyProjectNode(
    children: Collection<AbstractTreeNode<*>>,
    settings: ViewSettings?
  ): Collection<AbstractTreeNode<*>> {
    // Splits each module node's children again to find entries outside its content root. A file
    // contributes its parent directory, so an outside /ext/a.c adds /ext.
    val ocProjectDirs = children.filterIsInstance<ProjectViewModuleNode>().flatMap {
      splitModuleNodes(it, it.children).externalNodes.mapNotNull { externalNode ->
        when(externalNode) {
          is PsiDirectoryNode -> externalNode.virtualFile
          is PsiFileNode -> externalNode.virtualFile?.parent
          else -> null
        }
      }
    }

    // Directories replaced by a content-root node are not lost: they are added to the external set
    // shown in the grouping node.
    val replacedDirs = mutableListOf<VirtualFile>()
    val updatedChildren = children.map {
      val virtualFile = (it as? PsiDirectoryNode)?.virtualFile
      val contentRoot = if (virtualFile != null) {
        // For example, a top-level node for /src with a workspace root /src/app is swapped for a
        // node for /src/app.
        containedEffectiveRoot(virtualFile)
      } else null
      if (virtualFile != null && contentRoot != null) {
        replacedDirs.add(virtualFile)
        val psiDir = PsiManager.getInstance(project).findDirectory(contentRoot)
        // If the root has no PSI directory, the original node stays, yet its directory was already
        // recorded in replacedDirs above.
        if (psiDir != null) {
          PsiDirectoryNode(project, psiDir, settings)
        } else {
          it
        }
      } else {
        it
      }
    }

    val storage = WorkspaceModel.getInstance(project).currentSnapshot
    // Each extension reports directories for every entity of its entityClass in the current
    // workspace snapshot.
    val otherExternalDirs = CidrExternalSourcesNodesProvider.EP.extensionList.flatMap { collectFromProvider(it, storage) }

    // The set drops duplicates, such as one directory reported both as module external and by a
    // provider.
    val externals = (ocProjectDirs + replacedDirs + otherExternalDirs).toSet()
    return if (externals.isEmpty()) updatedChildren
    else updatedChildren + CidrExternalSourcesGroupingNode(externals, project, settings)
  }

  private fun <T : WorkspaceEntity> collectFromProvider(
    provider: CidrExternalSourcesNodesProvider<T>,
    storage: EntityStorage
  ): List<VirtualFile> {
    // The type parameter ties each entity to the provider that declared its class, so
    // getExternalDirs receives the matching type.
    return storage.entities(provider.entityClass).flatMap { provider.getExternalDirs(it, project) }.toList()
  }

  private fun modifyModuleNode(
    moduleNode: ProjectViewModuleNode,
    children: Collection<AbstractTreeNode<*>>,
    settings: ViewSettings?
  ): Collection<AbstractTreeNode<*>> {
    // Only module nodes directly under the project node are reshaped, matching the modules scanned
    // in modifyProjectNode.
    if (moduleNode.parent !is ProjectViewProjectNode) return children

    // External nodes are dropped here; they reappear under the grouping node built at project
    // level.
    val (localNodes, externals) = splitModuleNodes(moduleNode, children)

    val contentRoot = getContentRoot(moduleNode)
    val updatedChildren = localNodes.toMutableList()
    if (contentRoot != null) {
      // If an external directory such as /src strictly contains the root /src/app, the root would
      // otherwise be hidden, so a node for it is added.
      val shouldShowContentRoot = externals.any { containsStrictly(it, contentRoot) }
      if (shouldShowContentRoot) {
        val contentRootDir = PsiManager.getInstance(project).findDirectory(contentRoot)
        if (contentRootDir != null) {
          updatedChildren.add(PsiDirectoryNode(project, contentRootDir, settings))
        }
      }
    }

    // When the root directory is the sole child, its children are returned so the module shows the
    // root's contents directly.
    return if (contentRoot != null && updatedChildren.size == 1 && updatedChildren.single().let { it is PsiDirectoryNode && it.virtualFile == contentRoot }) {
      (updatedChildren.single() as PsiDirectoryNode).children
    } else {
      updatedChildren
    }
  }

  /**
   * @return an effective content root (or just a project dir) strictly contained in the given [dir]. Returns null if there is no one
   */
  private fun containedEffectiveRoot(dir: VirtualFile): VirtualFile? {
    val workspaces = CidrWorkspace.getInitializedWorkspaces(project)
    // Workspaces are checked in list order and the first root strictly inside dir wins; a
    // workspace with no effective root and no file at projectPath is skipped.
    return workspaces.asSequence().mapNotNull { it.effectiveContentRoot ?: VfsUtil.findFile(it.projectPath, false) }
      .firstOrNull { VfsUtilCore.isAncestor(dir, it, true) }
  }

  /**
   * @return true if this node is a [PsiDirectoryNode] whose directory strictly contains [child].
   */
  private fun containsStrictly(node: AbstractTreeNode<*>, child: VirtualFile): Boolean {
    val dir = (node as? PsiDirectoryNode)?.virtualFile ?: return false
    return VfsUtilCore.isAncestor(dir, child, true)
  }

  private data class ModuleNodesSplit(val regularNodes: Collection<AbstractTreeNode<*>>, val externalNodes: Collection<AbstractTreeNode<*>>)

  private fun splitModuleNodes(
    moduleNode: ProjectViewModuleNode,
    children: Collection<AbstractTreeNode<*>>
  ): ModuleNodesSplit {
    val parent = moduleNode.parent
    /**
     * A null parent counts as top level; under any other parent, every child stays local.
     */
    if (parent != null && parent !is ProjectViewProjectNode) return ModuleNodesSplit(children, listOf())

    val contentRoot = getContentRoot(moduleNode) ?: return ModuleNodesSplit(children, listOf())

    val localNodes = mutableListOf<AbstractTreeNode<*>>()
    val externals = mutableListOf<AbstractTreeNode<*>>()

    for (child in children) {
      val file = when (child) {
        is PsiFileNode -> child.virtualFile
        is PsiDirectoryNode -> child.virtualFile
        else -> null
      }
      // The check is not strict, so the content root itself is local, as are nodes that carry no
      // file.
      if (file == null || VfsUtil.isAncestor(contentRoot, file, false)) {
        localNodes.add(child)
      } else {
        externals.add(child)
      }
    }

    return ModuleNodesSplit(localNodes, externals)
  }

  private fun getContentRoot(moduleNode: ProjectViewModuleNode): VirtualFile? {
    val module = moduleNode.value as? Module ?: return null

    val workspaces = CidrWorkspace.getInitializedWorkspaces(project)
    if (workspaces.isEmpty()) return null // No initialized workspaces.

    // The first workspace bound to this module is used; with none, callers leave the children
    // unchanged.
    val ocWorkspace = workspaces.firstOrNull { it.module == module } ?: return null

    return ocWorkspace.effectiveContentRoot ?: VfsUtil.findFile(ocWorkspace.projectPath, false)
  }
}

/*
 * Project view directory node for external sources that can hide entries unrelated to a set of
 * leaf directories. Each subdirectory child becomes another node of this type with the same
 * leafDirs, so the filter applies at every depth, and contains uses the same test so navigation
 * matches what is shown.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode
import com.intellij.ide.projectView.impl.nodes.PsiFileNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager

class CidrExternalSourceDirectoryNode(project: Project,
                                      psiDirectory: PsiDirectory,
                                      settings: ViewSettings?,
                                      private val leafDirs: Set<VirtualFile>) : PsiDirectoryNode(project, psiDirectory, settings) {

    public override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
        val project = project ?: return emptyList()
        val psiDirectory = value ?: return emptyList()
        val dir = psiDirectory.virtualFile ?: return emptyList()

        val psiManager = PsiManager.getInstance(project)
        val typeRegistry = FileTypeRegistry.getInstance()
        val showAllFiles = showsAllFiles()

        // Ignored file types are always dropped, children without PSI are skipped, and a null
        // children array gives an empty list.
        return dir.children?.mapNotNull { child ->
            if (typeRegistry.isFileIgnored(child)) return@mapNotNull null

            // With leafDirs {/a/b/c}, under /a the child /a/b is kept as an ancestor of a leaf,
            // while /a/x is dropped.
            if (!showAllFiles && !isReferenced(child)) return@mapNotNull null

            if (child.isDirectory) {
                val directory = psiManager.findDirectory(child) ?: return@mapNotNull null
                CidrExternalSourceDirectoryNode(project, directory, settings, leafDirs)
            }
            else {
                val file = psiManager.findFile(child) ?: return@mapNotNull null
                PsiFileNode(project, file, settings)
            }
        } ?: emptyList()
    }

    /**
     * An empty leafDirs set shows everything, whatever the advanced setting says.
     */
    private fun showsAllFiles(): Boolean =
        leafDirs.isEmpty() || AdvancedSettings.getBoolean("cidr.external.content.show.all.files")

    private fun isReferenced(file: VirtualFile): Boolean {
        return leafDirs.any {
            // Checking both directions keeps the path down to each leaf dir as well as everything
            // beneath it.
            VfsUtilCore.isAncestor(file, it, false) || VfsUtilCore.isAncestor(it, file, false)
        }
    }

    override fun contains(file: VirtualFile): Boolean {
        val directory = value ?: return false
        val dir = directory.virtualFile ?: return false
        // A file must lie under this directory and pass the same filter used when building the
        // children.
        return VfsUtilCore.isAncestor(dir, file, false) && (showsAllFiles() || isReferenced(file))
    }
}

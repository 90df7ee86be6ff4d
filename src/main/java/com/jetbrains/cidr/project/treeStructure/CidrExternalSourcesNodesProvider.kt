/*
 * Declares an extension point through which providers report, for one workspace entity type named
 * by `entityClass`, the external directories belonging to an entity of that type in a project.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.WorkspaceEntity
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
interface CidrExternalSourcesNodesProvider<T : WorkspaceEntity> {
  val entityClass: Class<T>
  fun getExternalDirs(entity: T, project: Project): Collection<VirtualFile>

  companion object {
    @JvmField
    val EP: ExtensionPointName<CidrExternalSourcesNodesProvider<*>> =
      ExtensionPointName.create("cidr.externalSources.nodesProvider")
  }
}

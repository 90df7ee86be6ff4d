/*
 * Ties OCUserMarkedRootsEntity to its implementation builder and creates new builders that are not
 * yet in any storage. Invoke fills the three root lists and the source first and then runs the
 * optional init, so init sees those values and can replace them.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.impl.containers.toMutableWorkspaceList
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.impl.OCUserMarkedRootsEntityImpl

public object OCUserMarkedRootsEntityType : EntityType<OCUserMarkedRootsEntity, OCUserMarkedRootsEntityBuilder>() {
  override val entityClass: Class<OCUserMarkedRootsEntity>
    get() = OCUserMarkedRootsEntity::class.java
  override val entityImplBuilderClass
    get() = OCUserMarkedRootsEntityImpl.Builder::class.java
  public operator fun invoke(libraryRoots: List<VirtualFileUrl>,
                             excludedRoots: List<VirtualFileUrl>,
                             unexcludedRoots: List<VirtualFileUrl>,
                             entitySource: EntitySource,
                             init: (OCUserMarkedRootsEntityBuilder.() -> Unit)? = null): OCUserMarkedRootsEntityBuilder {
    val builder = builder()
    // Each incoming list is converted to the workspace list type that the builder fields hold.
    builder.libraryRoots = libraryRoots.toMutableWorkspaceList()
    builder.excludedRoots = excludedRoots.toMutableWorkspaceList()
    builder.unexcludedRoots = unexcludedRoots.toMutableWorkspaceList()
    builder.entitySource = entitySource
    // A null init leaves the builder with only the values set above.
    init?.invoke(builder)
    return builder
  }
}

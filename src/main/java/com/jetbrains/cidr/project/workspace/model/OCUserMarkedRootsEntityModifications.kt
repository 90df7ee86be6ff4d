/*
 * Kotlin entry points for OCUserMarkedRootsEntity: a mutable builder property holding
 * OCExcludeEntity children, an edit helper for stored entities, and a factory that forwards to
 * OCUserMarkedRootsEntityType. The factory returns only a builder, and nothing is stored until the
 * caller adds it to a MutableEntityStorage.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityExtensionDelegateMutable
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

public var OCUserMarkedRootsEntityBuilder.ocExcludes: List<OCExcludeEntityBuilder<out OCExcludeEntity>> by WorkspaceEntityExtensionDelegateMutable(OCExcludeEntity::class.java)

/**
 * Runs the lambda on the stored entity's builder and returns the entity in its modified state.
 */
public fun MutableEntityStorage.modifyOCUserMarkedRootsEntity(entity: OCUserMarkedRootsEntity, modification: OCUserMarkedRootsEntityBuilder.() -> Unit): OCUserMarkedRootsEntity = modifyEntity(OCUserMarkedRootsEntityBuilder::class.java, entity, modification)

@JvmOverloads
@JvmName("createOCUserMarkedRootsEntity")
public fun OCUserMarkedRootsEntity(libraryRoots: List<VirtualFileUrl>,
                                   excludedRoots: List<VirtualFileUrl>,
                                   unexcludedRoots: List<VirtualFileUrl>,
                                   entitySource: EntitySource,
                                   init: (OCUserMarkedRootsEntityBuilder.() -> Unit)? = null): OCUserMarkedRootsEntityBuilder = OCUserMarkedRootsEntityType(libraryRoots, excludedRoots, unexcludedRoots, entitySource, init)

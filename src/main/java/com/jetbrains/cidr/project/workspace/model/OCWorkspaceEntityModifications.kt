/*
 * Kotlin entry points for OCWorkspaceEntity: a nullable builder property on ModuleEntityBuilder,
 * an edit helper for stored entities, and a factory that forwards to OCWorkspaceEntityType.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleEntityBuilder
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.impl.WorkspaceEntityExtensionDelegateMutable

/**
 * Nullable, so a module builder without this child reads as null.
 */
public var ModuleEntityBuilder.ocWorkspace: OCWorkspaceEntityBuilder? by WorkspaceEntityExtensionDelegateMutable(OCWorkspaceEntity::class.java)

public fun MutableEntityStorage.modifyOCWorkspaceEntity(entity: OCWorkspaceEntity, modification: OCWorkspaceEntityBuilder.() -> Unit): OCWorkspaceEntity = modifyEntity(OCWorkspaceEntityBuilder::class.java, entity, modification)

@JvmOverloads
@JvmName("createOCWorkspaceEntity")
public fun OCWorkspaceEntity(entitySource: EntitySource, init: (OCWorkspaceEntityBuilder.() -> Unit)? = null): OCWorkspaceEntityBuilder = OCWorkspaceEntityType(entitySource, init)

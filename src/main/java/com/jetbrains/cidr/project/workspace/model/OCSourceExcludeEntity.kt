/*
 * Declares the entity for folders excluded from sources and its factory.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A folder excluded from the project's sources. */
interface OCSourceExcludeEntity : OCExcludeEntity

/**
 * Hands URL, source and init to the entity type, which builds the entity.
 */
fun OCSourceExcludeEntity(excludeUrl: VirtualFileUrl, entitySource: EntitySource, init: OCSourceExcludeEntityBuilder.() -> Unit) =
  OCSourceExcludeEntityType(excludeUrl, entitySource, init)

/*
 * Declares the workspace entity type for folders excluded from a library root and a factory that
 * prepares its builder.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.impl.OCLibraryExcludeEntityImpl

/** A folder excluded from a library root. */
interface OCLibraryExcludeEntity : OCExcludeEntity

/**
 * Adds nothing to the exclude builder; it only fixes the entity type.
 */
@GeneratedCodeApiVersion(3)
interface OCLibraryExcludeEntityBuilder : OCExcludeEntityBuilder<OCLibraryExcludeEntity>

object OCLibraryExcludeEntityType : EntityType<OCLibraryExcludeEntity, OCLibraryExcludeEntityBuilder>() {
  override val entityClass get() = OCLibraryExcludeEntity::class.java
  override val entityImplBuilderClass: Class<*> get() = OCLibraryExcludeEntityImpl.Builder::class.java
}

/**
 * Sets the URL and source first, then runs init, so init can still override either.
 */
fun OCLibraryExcludeEntity(excludeUrl: VirtualFileUrl, entitySource: EntitySource, init: OCLibraryExcludeEntityBuilder.() -> Unit) =
  OCLibraryExcludeEntityType.builder().also {
    it.excludeUrl = excludeUrl
    it.entitySource = entitySource
  }.apply(init)

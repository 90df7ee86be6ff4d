/*
 * Gives two entry points for resolve configurations: editing one already held in a mutable
 * storage, and building a new one not yet attached to any storage. Both hand the caller an
 * OCResolveConfigurationEntityBuilder receiver; creation delegates to
 * OCResolveConfigurationEntityType and editing to the storage's modifyEntity.
 */
@file:JvmName("OCResolveConfigurationEntityModifications")

package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/**
 * Runs modification on a builder for entity and returns the entity as stored afterwards; the
 * builder class token tells modifyEntity which builder type to hand out.
 */
fun MutableEntityStorage.modifyOCResolveConfigurationEntity(entity: OCResolveConfigurationEntity,
                                                            modification: OCResolveConfigurationEntityBuilder.() -> Unit): OCResolveConfigurationEntity = modifyEntity(
  OCResolveConfigurationEntityBuilder::class.java, entity, modification)

/**
 * JvmOverloads lets Java callers omit init, which defaults to null so no extra setup runs.
 */
@JvmOverloads
@JvmName("createOCResolveConfigurationEntity")
fun OCResolveConfigurationEntity(configurationId: String,
                                       name: String,
                                       sourceUrls: List<VirtualFileUrl>,
                                       userHeaderSearchRoots: List<VirtualFileUrl>,
                                       headerSearchRoots: List<VirtualFileUrl>,
                                       moduleSearchPaths: List<VirtualFileUrl>,
                                       entitySource: EntitySource,
                                       init: (OCResolveConfigurationEntityBuilder.() -> Unit)? = null): OCResolveConfigurationEntityBuilder =
  OCResolveConfigurationEntityType(configurationId, name, sourceUrls, userHeaderSearchRoots, headerSearchRoots, moduleSearchPaths,
                                   entitySource, init)

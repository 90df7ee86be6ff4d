/*
 * Binds HeaderSearchPathRootEntity to its generated builder implementation and adds an invoke
 * operator, so callers can write HeaderSearchPathRootEntityType(url, source) { ... } to get a
 * builder.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.impl.HeaderSearchPathRootEntityImpl

object HeaderSearchPathRootEntityType :
  EntityType<HeaderSearchPathRootEntity, HeaderSearchPathRootEntityBuilder>() {
  override val entityClass: Class<HeaderSearchPathRootEntity> get() = HeaderSearchPathRootEntity::class.java
  override val entityImplBuilderClass: Class<*> get() = HeaderSearchPathRootEntityImpl.Builder::class.java
  operator fun invoke(
    url: VirtualFileUrl,
    entitySource: EntitySource,
    init: (HeaderSearchPathRootEntityBuilder.() -> Unit)? = null,
  ): HeaderSearchPathRootEntityBuilder {
    val builder = builder()
    builder.url = url
    builder.entitySource = entitySource
    // The init block runs after url and entitySource are set, so it can read or overwrite them.
    // With a null init, only those two fields are set.
    init?.invoke(builder)
    return builder
  }
}

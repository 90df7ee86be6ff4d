/*
 * Binds ModuleSearchPathRootEntity to its generated builder implementation and adds an invoke
 * operator, so callers can write ModuleSearchPathRootEntityType(url, source) { ... } to get a
 * builder.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.impl.ModuleSearchPathRootEntityImpl

object ModuleSearchPathRootEntityType :
  EntityType<ModuleSearchPathRootEntity, ModuleSearchPathRootEntityBuilder>() {
  override val entityClass: Class<ModuleSearchPathRootEntity>
    get() = ModuleSearchPathRootEntity::class.java

  override val entityImplBuilderClass: Class<*>
    get() = ModuleSearchPathRootEntityImpl.Builder::class.java

  operator fun invoke(
    url: VirtualFileUrl,
    entitySource: EntitySource,
    init: (ModuleSearchPathRootEntityBuilder.() -> Unit)? = null,
  ): ModuleSearchPathRootEntityBuilder {
    val builder = builder()
    builder.url = url
    builder.entitySource = entitySource
    // Required fields are set before the init block, which may read or overwrite them. With a null
    // init, the builder carries only url and entitySource.
    init?.invoke(builder)
    return builder
  }
}

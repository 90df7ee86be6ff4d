/*
 * Binds the source exclude entity to its builder implementation and creates builders. invoke sets
 * only the excluded URL and entity source, then runs the optional init; the userMarkedRootsEntity
 * parent is left for init or the caller to set.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.jetbrains.cidr.project.workspace.model.impl.OCSourceExcludeEntityImpl

object OCSourceExcludeEntityType : EntityType<OCSourceExcludeEntity, OCSourceExcludeEntityBuilder>() {
  override val entityClass: Class<OCSourceExcludeEntity>
    get() = OCSourceExcludeEntity::class.java
  override val entityImplBuilderClass: Class<*>
    get() = OCSourceExcludeEntityImpl.Builder::class.java

  operator fun invoke(excludeUrl: VirtualFileUrl, entitySource: EntitySource,
                      init: (OCSourceExcludeEntityBuilder.() -> Unit)? = null): OCSourceExcludeEntityBuilder {
    val builder = builder()
    builder.excludeUrl = excludeUrl
    builder.entitySource = entitySource
    init?.invoke(builder)
    return builder
  }
}

/*
 * Ties OCWorkspaceEntity to its implementation builder and creates builders that are not yet
 * stored. Invoke sets only the entity source before init runs, which leaves module and
 * configurations for init or the caller to fill.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.jetbrains.cidr.project.workspace.model.impl.OCWorkspaceEntityImpl

public object OCWorkspaceEntityType : EntityType<OCWorkspaceEntity, OCWorkspaceEntityBuilder>() {
  override val entityClass: Class<OCWorkspaceEntity>
    get() = OCWorkspaceEntity::class.java
  override val entityImplBuilderClass
    get() = OCWorkspaceEntityImpl.Builder::class.java
  public operator fun invoke(entitySource: EntitySource, init: (OCWorkspaceEntityBuilder.() -> Unit)? = null): OCWorkspaceEntityBuilder {
    val builder = builder()
    builder.entitySource = entitySource
    init?.invoke(builder)
    return builder
  }

}

/*
 * Binds HeaderSearchPathsEntity to its generated builder implementation and adds an invoke
 * operator that returns a builder keyed by a ModuleId.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.jetbrains.cidr.project.workspace.model.impl.HeaderSearchPathsEntityImpl

object HeaderSearchPathsEntityType :
  EntityType<HeaderSearchPathsEntity, HeaderSearchPathsEntityBuilder>() {
  override val entityClass: Class<HeaderSearchPathsEntity> get() = HeaderSearchPathsEntity::class.java
  override val entityImplBuilderClass: Class<*> get() = HeaderSearchPathsEntityImpl.Builder::class.java
  operator fun invoke(
    moduleId: ModuleId,
    entitySource: EntitySource,
    init: (HeaderSearchPathsEntityBuilder.() -> Unit)? = null,
  ): HeaderSearchPathsEntityBuilder {
    val builder = builder()
    builder.moduleId = moduleId
    builder.entitySource = entitySource
    // The init block runs after moduleId and entitySource are assigned, so it can read or replace
    // either one. A null init leaves just those two set.
    init?.invoke(builder)
    return builder
  }
}

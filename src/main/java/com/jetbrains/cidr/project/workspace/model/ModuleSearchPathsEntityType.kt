/*
 * Binds ModuleSearchPathsEntity to its generated builder implementation and adds an invoke
 * operator that returns a builder tied to one module through its ModuleId.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.jetbrains.cidr.project.workspace.model.impl.ModuleSearchPathsEntityImpl

object ModuleSearchPathsEntityType :
  EntityType<ModuleSearchPathsEntity, ModuleSearchPathsEntityBuilder>() {
  override val entityClass: Class<ModuleSearchPathsEntity> get() = ModuleSearchPathsEntity::class.java

  override val entityImplBuilderClass: Class<*> get() = ModuleSearchPathsEntityImpl.Builder::class.java

  operator fun invoke(
    moduleId: ModuleId,
    entitySource: EntitySource,
    init: (ModuleSearchPathsEntityBuilder.() -> Unit)? = null,
  ): ModuleSearchPathsEntityBuilder {
    val builder = builder()
    builder.moduleId = moduleId
    builder.entitySource = entitySource
    // The optional init block runs last, so it sees moduleId and entitySource already set and can
    // still overwrite them.
    init?.invoke(builder)
    return builder
  }
}

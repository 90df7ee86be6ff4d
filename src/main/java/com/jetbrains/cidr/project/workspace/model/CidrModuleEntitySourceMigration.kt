/*
 * Sets the CIDR module type on a module entity where it is missing or empty, then moves the module
 * onto an imported entity source. The new source wraps the module's .iml file source. With an
 * external system id for the project it is a JpsImportedEntitySource; otherwise it is an
 * OCImportedModuleEntitySource. The module, its custom iml data and, for external systems, newly
 * created external-system options all get that source, so they are stored together.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.openapi.module.EmptyModuleType
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.JpsFileEntitySource
import com.intellij.platform.workspace.jps.JpsImportedEntitySource
import com.intellij.platform.workspace.jps.entities.ExternalSystemModuleOptionsEntity
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleTypeId
import com.intellij.platform.workspace.jps.entities.customImlData
import com.intellij.platform.workspace.jps.entities.exModuleOptions
import com.intellij.platform.workspace.jps.entities.modifyModuleCustomImlDataEntity
import com.intellij.platform.workspace.jps.entities.modifyModuleEntity
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.jetbrains.cidr.project.CidrModuleTypeProvider
import com.jetbrains.cidr.project.workspace.getExternalSystemIdOrNull

fun migrateCidrModuleEntitySource(
  storage: MutableEntityStorage,
  moduleEntity: ModuleEntity,
  project: Project
) {
  // Modules without a type or with the empty module type get the CIDR module type
  storage
    .modifyModuleEntity(moduleEntity) {
      // A null type, or the empty module type's id, is replaced; any other existing type is left
      // as it is.
      if (moduleEntity.type == null || moduleEntity.type?.name == EmptyModuleType.getInstance().id) {
        type = ModuleTypeId(CidrModuleTypeProvider.moduleType.id)
      }
    }
  // Only a JPS file source, either direct or wrapped in OCEntityDummyModuleSource, can be
  // migrated. Any other source returns here, after the type step has already run.
  val imlSource: JpsFileEntitySource =
    when (val oldModuleSource = moduleEntity.entitySource) {
      is JpsFileEntitySource -> oldModuleSource
      is OCEntityDummyModuleSource -> oldModuleSource.internalSource
      else -> return
    }
  val externalSystemId = getExternalSystemIdOrNull(project)
  val newModuleSource: EntitySource =
    if (externalSystemId != null) JpsImportedEntitySource(imlSource, externalSystemId, true)
    else OCImportedModuleEntitySource(imlSource)
  // Already migrated: the source matches, and with an external system the options already exist.
  // This relies on the sources' equality, and it makes repeated calls skip the source rewrite.
  if (moduleEntity.entitySource == newModuleSource &&
      (externalSystemId == null || moduleEntity.exModuleOptions != null)
  ) return
  storage.modifyModuleEntity(moduleEntity) {
    entitySource = newModuleSource
  }
  // Custom iml data keeps its own entity source, so it is moved too and stays with the module.
  moduleEntity.customImlData?.let { imlData ->
    storage
      .modifyModuleCustomImlDataEntity(imlData) {
        entitySource = newModuleSource
      }
  }
  // Options are only created for an external system, and never replace ones that already exist.
  if (externalSystemId == null || moduleEntity.exModuleOptions != null) return
  storage.modifyModuleEntity(moduleEntity) {
    exModuleOptions = ExternalSystemModuleOptionsEntity(newModuleSource) {
        externalSystem = externalSystemId
      }
  }
}

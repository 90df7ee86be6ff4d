package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.jps.CustomModuleEntitySource
import com.intellij.platform.workspace.jps.JpsFileEntitySource
import com.intellij.platform.workspace.storage.DummyParentEntitySource
import com.intellij.platform.workspace.storage.EntitySource

/** Marks what the C/C++ import writes, and so replaces on the next import. */
interface OCEntitySource : EntitySource

/**
 * Entities of this source count as imported, so isSupportedSource lets a new import replace them.
 */
object OCImportedEntitySource : OCEntitySource

/** A module the C/C++ import owns, still saved to the .iml file of [internalSource]. */
data class OCImportedModuleEntitySource(override val internalSource: JpsFileEntitySource) : CustomModuleEntitySource, OCEntitySource

/**
 * Also an OCEntitySource, but unlike OCImportedModuleEntitySource it is not a
 * CustomModuleEntitySource.
 */
data class OCEntityDummyModuleSource(val internalSource: JpsFileEntitySource) : OCEntitySource, DummyParentEntitySource

/** Roots the user marked; not an [OCEntitySource], so an import keeps them. */
object OCUserMarkedRootsEntitySource : EntitySource

// Stand-in for the host IDE platform: sources of entities that are kept in project files.
package com.intellij.platform.workspace.jps

import com.intellij.platform.workspace.storage.EntitySource

abstract class JpsFileEntitySource : EntitySource

interface CustomModuleEntitySource : EntitySource {
  val internalSource: JpsFileEntitySource
}

data class JpsImportedEntitySource(val internalFile: JpsFileEntitySource, val externalSystemId: String, val storedExternally: Boolean) : EntitySource

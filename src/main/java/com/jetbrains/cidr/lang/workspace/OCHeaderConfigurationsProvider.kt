package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.vfs.VirtualFile

/** The resolve configurations under which the symbols of a header file are built. */
abstract class OCHeaderConfigurationsProvider {
  /**
   * Empty when the header has no configuration to build its symbols under.
   */
  abstract fun getConfigurations(file: VirtualFile): Collection<OCResolveConfiguration>
}

/*
 * Registers the clang.format statistics group, version 1, and its one event, which logs a boolean
 * exists field for an imported project.
 */
package com.jetbrains.clangFormat.fus

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields

object ClangFormatUsageCollector {
  private val GROUP = EventLogGroup("clang.format", 1)

  val clangFormatFileExistsInImportedProject = GROUP.registerEvent("file.exists.in.imported.project", EventFields.Boolean("exists"))
}

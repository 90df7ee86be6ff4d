package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.util.SimpleModificationTracker

/** Trackers of the workspace's changes: its resolve configurations, their source files and their compiler settings. */
class OCWorkspaceModificationTrackers {
  /**
   * setConfigurations increments all three at once, so each one moves on any configuration update.
   */
  val resolveConfigurationsTracker = SimpleModificationTracker()
  val sourceFilesTracker = SimpleModificationTracker()
  val compilerSettingsTracker = SimpleModificationTracker()
}

package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.util.SimpleModificationTracker

/** Trackers of the workspace's changes. */
class OCWorkspaceModificationTrackers {
  val resolveConfigurationsTracker = SimpleModificationTracker()
}

package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair

/**
 * The pair's second part is always null, and an empty collection gives a null first part.
 */
object OCResolveConfigurations {
  /** Nothing preselects a configuration in this slice, so the first of [configurations], which come in the workspace's order. */
  @JvmStatic
  fun findPreselectedOrSuitableConfiguration(project: Project, configurations: Collection<OCResolveConfiguration>): Pair<OCResolveConfiguration?, Unit?> =
    Pair.pair(configurations.firstOrNull(), null)
}

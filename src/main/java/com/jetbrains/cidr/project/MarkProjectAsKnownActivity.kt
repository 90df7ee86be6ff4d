/*
 * On project startup, tells every registered KnownProjectChecker whether the project was already
 * marked known, then marks it known for later openings.
 */
package com.jetbrains.cidr.project

import com.intellij.ide.util.PropertiesComponent
import com.intellij.ide.util.RunOnceUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

private class MarkProjectAsKnownActivity : ProjectActivity {
  companion object {
    private const val knownProjectProperty = "cidr.known.project.marker"
  }

  override suspend fun execute(project: Project) {
    val isKnown = PropertiesComponent.getInstance(project).getBoolean(knownProjectProperty, false)
    KnownProjectChecker.EP_NAME.lazySequence().forEach { it.isKnownProject(isKnown) }

    // Checkers get the value read before marking, so they see false on the first opening.
    RunOnceUtil.runOnceForProject(project, knownProjectProperty) {
      PropertiesComponent.getInstance(project).setValue(knownProjectProperty, true)
    }
  }
}

/*
 * Starts clang-format tracking when a project opens, outside unit-test mode, with every listener
 * living until the plugin's coroutine scope for that project is cancelled.
 */
package com.jetbrains.clangFormat.components

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.util.application
import com.intellij.util.asDisposable
import com.jetbrains.clangFormat.ClangFormatCoroutineScope

class ClangFormatTracker : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (application.isUnitTestMode) return
    val scope = ClangFormatCoroutineScope.getInstance(project).coroutineScope
    ClangFormatTrackerUtils.activateClangFormatTracker(project, scope.asDisposable())
  }
}

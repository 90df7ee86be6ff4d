/*
 * Gives each project a service that owns a coroutine scope and, when the service is disposed,
 * cancels it along with every coroutine still running in it.
 */
package com.jetbrains.clangFormat

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class ClangFormatCoroutineScope : Disposable {
  /**
   * The SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope.
   */
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

  override fun dispose() {
    coroutineScope.cancel()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ClangFormatCoroutineScope = project.getService(ClangFormatCoroutineScope::class.java)
  }
}

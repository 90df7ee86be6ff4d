/*
 * Runs a build body under the scope's mutex, showing a waiting step until the lock is taken and
 * then running the block in an untitled indeterminate step.
 */
package com.jetbrains.cidr.execution.build.runners

import com.intellij.platform.util.progress.reportSequentialProgress
import com.jetbrains.cidr.CidrExecutionBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

suspend fun BuildSystemScope.launchBuildBody(
  block: suspend CoroutineScope.() -> Unit
): Unit = reportSequentialProgress(100) { reporter ->
  reporter.indeterminateStep(CidrExecutionBundle.message("build.waiting"))
  // only one build runs at a time; others wait here
  mutex.withLock {
    // The lock is released once the block returns or throws.
    reporter.indeterminateStep(null) { block() }
  }
}

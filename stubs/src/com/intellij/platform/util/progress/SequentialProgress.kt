// Stand-in for the host IDE platform: sequential progress with no progress bar; the reporter keeps the current step's text.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SequentialProgressReporter {
  var text: String? = null
    private set

  fun indeterminateStep(text: String?) {
    this.text = text
  }

  suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T {
    this.text = text
    return coroutineScope(action)
  }
}

/**
 * The stub ignores size; the platform divides progress among that many steps.
 */
suspend fun <T> reportSequentialProgress(size: Int, action: suspend CoroutineScope.(SequentialProgressReporter) -> T): T =
  coroutineScope { action(SequentialProgressReporter()) }

// Stand-in for the host IDE platform.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

fun CoroutineScope.asDisposable(): Disposable {
  val disposable = object : Disposable {
    override fun dispose() {}
  }
  coroutineContext.job.invokeOnCompletion { Disposer.dispose(disposable) }
  return disposable
}

package com.jetbrains.cidr.execution

import com.intellij.execution.ExecutionException
import java.util.concurrent.Future

/** The outcome of an execution that a build system runs: get waits for it and throws the execution's failure. */
class ExecutionResult<T>(private val future: Future<T>) {
  @Throws(ExecutionException::class)
  fun get(): T =
    try {
      // Blocks until the execution ends.
      future.get()
    }
    catch (e: java.util.concurrent.ExecutionException) {
      // A Future wraps the task's failure; an ExecutionException cause is rethrown as it is, and
      // any other cause is wrapped in one.
      throw e.cause as? ExecutionException ?: ExecutionException(e.cause)
    }
}

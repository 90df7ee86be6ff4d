package com.jetbrains.cidr.execution.build.runners

import kotlinx.coroutines.sync.Mutex

/** A project's builds: the mutex lets one run at a time. */
class BuildSystemScope {
  /**
   * Mutex is not reentrant: a build that holds it and locks it again suspends forever.
   */
  val mutex = Mutex()
}

// Stand-in for the host IDE platform.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}

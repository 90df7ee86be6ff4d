// Stand-in for the host IDE platform: marks a method that runs under the write lock.
package com.intellij.util.concurrency.annotations;

public @interface RequiresWriteLock {
}

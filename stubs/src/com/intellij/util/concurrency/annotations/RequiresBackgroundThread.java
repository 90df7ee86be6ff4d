// Stand-in for the host IDE platform.
package com.intellij.util.concurrency.annotations;

public @interface RequiresBackgroundThread {
  boolean generateAssertion() default true;
}

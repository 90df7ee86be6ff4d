// Stand-in for the host IDE platform.
package com.intellij.openapi.util;

public interface ModificationTracker {
  long getModificationCount();
}

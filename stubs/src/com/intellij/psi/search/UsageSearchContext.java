// Stand-in for the host IDE platform.
package com.intellij.psi.search;

public interface UsageSearchContext {
  int IN_COMMENTS = 0x2;
}

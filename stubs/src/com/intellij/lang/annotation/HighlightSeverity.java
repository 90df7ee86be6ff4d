// Stand-in for the host IDE platform.
package com.intellij.lang.annotation;

public enum HighlightSeverity {
  INFORMATION, WARNING
}

// Stand-in for the host IDE platform.
package com.intellij.lang.annotation;

public interface AnnotationHolder {
  AnnotationBuilder newAnnotation(HighlightSeverity severity, String message);

  default AnnotationBuilder newSilentAnnotation(HighlightSeverity severity) {
    return newAnnotation(severity, null);
  }
}

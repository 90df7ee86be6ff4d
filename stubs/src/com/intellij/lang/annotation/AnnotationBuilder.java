// Stand-in for the host IDE platform: an annotation of one range, handed to its sink on create().
package com.intellij.lang.annotation;

import com.intellij.codeInsight.daemon.impl.HighlightInfo;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;

import java.util.function.Consumer;

public final class AnnotationBuilder {
  private final TextRange range;
  private final HighlightSeverity severity;
  private final String message;
  private final Consumer<HighlightInfo> sink;
  private TextAttributesKey key;

  public AnnotationBuilder(TextRange range, HighlightSeverity severity, String message, Consumer<HighlightInfo> sink) {
    this.range = range;
    this.severity = severity;
    this.message = message;
    this.sink = sink;
  }

  public AnnotationBuilder textAttributes(TextAttributesKey key) {
    this.key = key;
    return this;
  }

  /**
   * Each call sends another info; the platform forbids calling create() twice.
   */
  public void create() {
    sink.accept(new HighlightInfo(range, severity, message, key));
  }
}

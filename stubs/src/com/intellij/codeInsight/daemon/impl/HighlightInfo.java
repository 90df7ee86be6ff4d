// Stand-in for the host IDE platform: one highlighted range of a file.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;

public record HighlightInfo(TextRange range, HighlightSeverity severity, String description, TextAttributesKey key) {
}

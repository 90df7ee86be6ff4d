// Stand-in for the host IDE platform.
package com.intellij.psi.search;

import com.intellij.openapi.util.TextRange;

public record TodoItem(TextRange textRange, IndexPattern pattern) {
}

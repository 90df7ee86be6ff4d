// Stand-in for the host IDE platform.
package com.intellij.lang.folding;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;

public record FoldingDescriptor(ASTNode element, TextRange range) {
}

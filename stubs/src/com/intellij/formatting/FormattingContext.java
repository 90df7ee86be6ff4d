// Stand-in for the host IDE platform: what a formatting request covers.
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;

public record FormattingContext(PsiFile containingFile, TextRange formattingRange) {
}

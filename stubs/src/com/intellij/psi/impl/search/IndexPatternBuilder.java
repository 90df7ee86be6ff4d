// Stand-in for the host IDE platform.
package com.intellij.psi.impl.search;

import com.intellij.lexer.Lexer;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface IndexPatternBuilder {
  Lexer getIndexingLexer(PsiFile file);

  TokenSet getCommentTokenSet(PsiFile file);

  int getCommentStartDelta(IElementType tokenType);

  int getCommentEndDelta(IElementType tokenType);

  default String getCharsAllowedInContinuationPrefix(IElementType tokenType) {
    return "";
  }
}

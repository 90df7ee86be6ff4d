// Stand-in for the host IDE platform.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public interface ParserDefinition {
  Lexer createLexer(Project project);

  PsiParser createParser(Project project);

  IFileElementType getFileNodeType();

  TokenSet getCommentTokens();

  TokenSet getStringLiteralElements();

  default TokenSet getWhitespaceTokens() {
    return TokenSet.WHITE_SPACE;
  }

  /** The PSI element for a node that the parser marked with {@code type}. */
  CompositePsiElement createElement(IElementType type);

  PsiFile createFile(FileViewProvider viewProvider);
}

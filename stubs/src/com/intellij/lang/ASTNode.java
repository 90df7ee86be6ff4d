// Stand-in for the host IDE platform: in the stand-in, a tree node is its own PSI element.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  String getText();

  TextRange getTextRange();

  int getStartOffset();

  PsiElement getPsi();
}

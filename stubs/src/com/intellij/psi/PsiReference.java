// Stand-in for the host IDE platform.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  /** The range of the reference's text, counted from its element's start. */
  TextRange getRangeInElement();

  PsiElement resolve();

  boolean isReferenceTo(PsiElement element);

  /** Rewrites the reference's text to the new name of what it resolves to. */
  PsiElement handleElementRename(String newElementName);

  Object[] getVariants();
}

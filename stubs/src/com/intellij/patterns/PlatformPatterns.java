// Stand-in for the host IDE platform.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public final class PlatformPatterns {
  private PlatformPatterns() {
  }

  /** PSI elements whose node is of the type. */
  public static ElementPattern<PsiElement> psiElement(IElementType type) {
    return (o, context) -> o instanceof PsiElement e && e.getNode() != null && e.getNode().getElementType() == type;
  }
}

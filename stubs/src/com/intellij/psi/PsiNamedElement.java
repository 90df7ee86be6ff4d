// Stand-in for the host IDE platform.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  String getName();

  default PsiElement setName(String name) {
    // Throws UnsupportedOperationException by default; in the platform setName is abstract and
    // refusals throw IncorrectOperationException.
    throw new UnsupportedOperationException("Cannot rename " + this);
  }
}

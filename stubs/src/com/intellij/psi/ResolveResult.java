// Stand-in for the host IDE platform.
package com.intellij.psi;

public interface ResolveResult {
  PsiElement getElement();
}

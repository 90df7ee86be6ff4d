// Stand-in for the host IDE platform.
package com.intellij.refactoring.rename;

import com.intellij.psi.PsiElement;
import com.intellij.psi.search.SearchScope;

import java.util.Map;

public abstract class RenamePsiElementProcessor {
  public abstract boolean canProcessElement(PsiElement element);

  /** Puts into allRenames, or takes out of it, what is renamed together with the element. */
  public void prepareRenaming(PsiElement element, String newName, Map<PsiElement, String> allRenames, SearchScope scope) {
  }
}

// Stand-in for the host IDE platform: the PSI element a run context points at.
package com.intellij.execution;

import com.intellij.psi.PsiElement;

public class Location<E extends PsiElement> {
  private final E element;

  public Location(E element) {
    this.element = element;
  }

  public E getPsiElement() {
    return element;
  }
}

// Stand-in for the host IDE platform.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/**
 * Here subclasses implement handleElementRename; the platform's class provides it through
 * ElementManipulators.
 */
public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  protected final T myElement;
  private final TextRange rangeInElement;

  protected PsiReferenceBase(T element, TextRange rangeInElement) {
    myElement = element;
    this.rangeInElement = rangeInElement;
  }

  @Override
  public T getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    return rangeInElement;
  }

  @Override
  public boolean isReferenceTo(PsiElement element) {
    return element != null && element.equals(resolve());
  }

  @Override
  public Object[] getVariants() {
    return new Object[0];
  }
}

// Stand-in for the host IDE platform.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public final class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  /** The element and its descendants of the class, in tree order. */
  public static <T extends PsiElement> List<T> collectElementsOfType(PsiElement element, Class<T> cl) {
    List<T> result = new ArrayList<>();
    if (cl.isInstance(element)) result.add(cl.cast(element));
    for (PsiElement child : element.getChildren()) result.addAll(collectElementsOfType(child, cl));
    return result;
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> cl) {
    return getParentOfType(element, cl, true);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> cl, boolean strict) {
    for (PsiElement e = strict && element != null ? element.getParent() : element; e != null; e = e.getParent()) {
      if (cl.isInstance(e)) return cl.cast(e);
      if (e instanceof PsiFile) return null;
    }
    return null;
  }
}

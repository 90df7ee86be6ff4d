// Stand-in for the host IDE platform.
package com.intellij.find.findUsages

import com.intellij.psi.PsiElement

abstract class FindUsagesHandlerFactory {
  abstract fun canFindUsages(element: PsiElement): Boolean

  abstract fun createFindUsagesHandler(element: PsiElement, forHighlightUsages: Boolean): FindUsagesHandler?
}

// Stand-in for the host IDE platform.
package com.intellij.find.findUsages

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.search.SearchScope
import com.intellij.psi.search.searches.ReferencesSearch

abstract class FindUsagesHandler(val psiElement: PsiElement) {
  open fun getPrimaryElements(): Array<PsiElement> = arrayOf(psiElement)

  open fun findReferencesToHighlight(target: PsiElement, searchScope: SearchScope): Collection<PsiReference> =
    ReferencesSearch.search(target, searchScope)
}

// Stand-in for the host IDE platform: every reference to an element in the scope's files of the element's language.
package com.intellij.psi.search.searches

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.psi.util.PsiTreeUtil

object ReferencesSearch {
  @JvmStatic
  fun search(element: PsiElement, scope: SearchScope): List<PsiReference> {
    val roots = when (scope) {
      is LocalSearchScope -> scope.scope.toList()
      is GlobalSearchScope -> scope.files().mapNotNull { PsiManager.getInstance(scope.project).findFile(it) }
        .filter { it.language == element.language }
      else -> emptyList()
    }
    return roots.flatMap { PsiTreeUtil.collectElementsOfType(it, PsiElement::class.java) }
      .flatMap { it.references.filter { reference -> reference.isReferenceTo(element) } }
  }
}

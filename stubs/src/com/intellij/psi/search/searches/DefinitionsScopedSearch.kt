// Stand-in for the host IDE platform: go to implementation runs the descriptor's definitionsScopedSearch executors.
package com.intellij.psi.search.searches

import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement

object DefinitionsScopedSearch {
  class SearchParameters(val element: PsiElement)

  @JvmStatic
  fun search(element: PsiElement): List<PsiElement> = mutableListOf<PsiElement>().apply {
    ExtensionPointName<QueryExecutorBase<PsiElement, SearchParameters>>("com.intellij.definitionsScopedSearch").extensionList
      .forEach { it.processQuery(SearchParameters(element)) { found -> add(found) } }
  }
}

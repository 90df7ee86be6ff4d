/*
 * Serves as the base for CMake references that may resolve to several elements. multiResolve goes
 * through ResolveCache with the subclass's exact-match resolution. getVariants uses the same cache
 * in incomplete-code mode with matchText false, then turns each result into a lookup item through
 * getCompletionItem. resolve returns a target only when exactly one result exists. Subclasses
 * supply the uncached resolution and the text to find.
 */
package com.jetbrains.cmake.resolve

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.psi.impl.source.resolve.ResolveCache
import com.intellij.psi.impl.source.resolve.ResolveCache.PolyVariantResolver

abstract class CMakePsiReference<T: PsiElement>(element: T, rangeInElement: TextRange)
  : PsiReferenceBase<T>(element, rangeInElement), PsiPolyVariantReference {
  /**
   * This is fixed to true, so both multiResolve and getVariants take their ResolveCache branches.
   */
  private val useCache = true

  override fun resolve(): PsiElement? {
    val resolvedResults = multiResolve(false)
    // Zero results, or two or more (for example two definitions with the same name), give null
    // here, while multiResolve still returns all of them.
    return resolvedResults.singleOrNull()?.element
  }

  override fun getVariants(): Array<Any> {
    val results = if (useCache)
      // Completion resolves with matchText = false, so all candidates are gathered rather than
      // only exact name matches. It caches as incomplete code, apart from resolve's exact matches.
      ResolveCache.getInstance(myElement.project).resolveWithCaching(this,
                                                                     PolyVariantResolver<CMakePsiReference<T>> { ref, _: Boolean ->
                                                                       ref.multiResolveWithoutCaching(
                                                                         false)
                                                                     }, false,
                                                                     true)
    else
      multiResolveWithoutCaching(false)
    // Results for which the subclass returns no lookup item are dropped from the variants.
    return results.mapNotNull { getCompletionItem(it) }.toTypedArray()
  }

  /**
   * Only the text inside rangeInElement is replaced, through the element's registered manipulator.
   */
  override fun handleElementRename(newElementName: String): PsiElement =
    ElementManipulators.handleContentChange(myElement, rangeInElement, newElementName)

  abstract fun getCompletionItem(resolvedItem: ResolveResult): LookupElement?

  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    if (useCache) {
      val cache = ResolveCache.getInstance(myElement.project)
      // ResolveCache stores results per reference and clears them when the PSI changes, so
      // repeated resolves of an unchanged file reuse the first computation.
      return cache.resolveWithCaching(
        this, PolyVariantResolver<CMakePsiReference<T>> { ref, _: Boolean -> ref.multiResolveWithoutCaching() },
        false, incompleteCode)
    } else {
      return multiResolveWithoutCaching()
    }
  }

  /**
   * The default of true means exact matching, and implementations must honour false by returning
   * every candidate for completion.
   */
  abstract fun multiResolveWithoutCaching(matchText: Boolean=true): Array<ResolveResult>
  abstract fun getResolveTextToFind(): String
}

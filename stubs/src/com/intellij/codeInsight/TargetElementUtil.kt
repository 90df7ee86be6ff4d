// Stand-in for the host IDE platform: go to declaration and go to implementation from a caret offset.
package com.intellij.codeInsight

import com.intellij.lang.LanguageExtension
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.PsiReference
import com.intellij.psi.search.searches.DefinitionsScopedSearch

object TargetElementUtil {
  private val EVALUATORS = LanguageExtension<TargetElementEvaluatorEx2>("com.intellij.targetElementEvaluator")

  /** The reference whose text holds the caret, which may stand just after it. */
  @JvmStatic
  fun findReference(file: PsiFile, offset: Int): PsiReference? = listOf(offset, offset - 1).firstNotNullOfOrNull { at ->
    generateSequence(if (at < 0) null else file.findElementAt(at)) { it.parent }.takeWhile { it != file }
      .flatMap { e -> e.references.asSequence() }
      .firstOrNull { val start = it.element.textRange.startOffset + it.rangeInElement.startOffset
        offset in start..start + it.rangeInElement.length }
  }

  /** Go to declaration: the evaluator's named element at the offset, else all the reference resolves to. */
  @JvmStatic
  fun findTargetElements(file: PsiFile, offset: Int): List<PsiElement> {
    file.findElementAt(offset)?.let { EVALUATORS.forLanguage(file.language)?.getNamedElement(it) }?.let { return listOf(it) }
    return when (val reference = findReference(file, offset)) {
      is PsiPolyVariantReference -> reference.multiResolve(false).mapNotNull { it.element }
      else -> listOfNotNull(reference?.resolve())
    }
  }

  /** Go to implementation, from the one target at the offset, else from the reference's own element. */
  @JvmStatic
  fun findImplementations(file: PsiFile, offset: Int): List<PsiElement> {
    val element = findTargetElements(file, offset).singleOrNull() ?: findReference(file, offset)?.element ?: return emptyList()
    val self = EVALUATORS.forLanguage(file.language)?.includeSelfInGotoImplementation(element) != false
    return listOfNotNull(element.takeIf { self }) + DefinitionsScopedSearch.search(element)
  }
}

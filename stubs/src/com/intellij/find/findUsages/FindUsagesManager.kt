// Stand-in for the host IDE platform: find usages from a caret offset, each usage typed as the usage view groups it.
package com.intellij.find.findUsages

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.ProjectScope
import com.intellij.usages.impl.rules.UsageType
import com.intellij.usages.impl.rules.UsageTypeProvider

object FindUsagesManager {
  data class Usages(val targets: List<PsiElement>, val usages: List<PsiElement>)

  /** For the innermost element at the offset that a factory takes: its handler's primary elements and the references to them. */
  @JvmStatic
  fun findUsages(file: PsiFile, offset: Int): Usages {
    val factories = ExtensionPointName<FindUsagesHandlerFactory>("com.intellij.findUsagesHandlerFactory").extensionList
    for (element in generateSequence(file.findElementAt(offset)) { it.parent }) {
      val handler = factories.firstOrNull { it.canFindUsages(element) }?.createFindUsagesHandler(element, false) ?: continue
      val targets = handler.getPrimaryElements().toList()
      val scope = ProjectScope.getContentScope(file.project)
      return Usages(targets, targets.flatMap { handler.findReferencesToHighlight(it, scope) }.map { it.element }.distinct())
    }
    return Usages(emptyList(), emptyList())
  }

  @JvmStatic
  fun getUsageType(element: PsiElement): UsageType? =
    ExtensionPointName<UsageTypeProvider>("com.intellij.usageTypeProvider").extensionList.firstNotNullOfOrNull { it.getUsageType(element) }
}

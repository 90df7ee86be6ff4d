/*
 * Answers a definitions search for a CMake element by handing each found definition to the
 * consumer. If the element is itself a declaring argument, its enclosing definition is reported
 * directly. Otherwise the element's reference is multi-resolved, standard-command targets are
 * dropped, and the grandparent of each remaining target is reported. The extension helpers below
 * decide what counts as a declaration, map it to its definition, and fetch the reference from
 * arguments or command names.
 */
package com.jetbrains.cmake.resolve

import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.PsiReference
import com.intellij.psi.search.searches.DefinitionsScopedSearch
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.Processor
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandName
import com.jetbrains.cmake.psi.CMakeRoutine
import com.jetbrains.cmake.resolve.command.CMakeStandardCommandElement

/**
 * Passing true to QueryExecutorBase makes the query run inside a read action, which the PSI
 * walking below requires.
 */
class CMakeDefinitionsSearch : QueryExecutorBase<PsiElement, DefinitionsScopedSearch.SearchParameters>(true) {
  override fun processQuery(queryParameters: DefinitionsScopedSearch.SearchParameters, consumer: Processor<in PsiElement>) {
    // A declaration reports at most one element, and a null definition reports nothing.
    if (queryParameters.element.isDeclaration()) {
      queryParameters.element.getDefinition()?.let {
        consumer.process(it)
      }
    } else {
      // A reference that is missing or not poly-variant leaves this null, so the chain below
      // reports nothing.
      val multiResolveResults = (queryParameters.element.findReference() as? PsiPolyVariantReference)
        ?.multiResolve(false)
        ?.asSequence()
      multiResolveResults
        ?.mapNotNull {
          it.element
        }
        ?.filter {
          // We do not want all commands to be declaration
          it !is CMakeStandardCommandElement
        }
        ?.map {
          // This assumes a resolved element sits two levels below its definition, the same depth
          // that getDefinition uses for target names.
          it.parent.parent
        }
        ?.forEach {
          consumer.process(it)
        }
    }
  }
}

internal fun PsiElement.isDeclaration(): Boolean {
  return this is CMakeArgument &&
          (this.isCMakeTargetDefinitionName() || this.isCommandDefinitionName())
}

internal fun PsiElement.getDefinition(): PsiElement? {
  return when {
    this is CMakeArgument && this.isCMakeTargetDefinitionName() -> this.parent.parent
    // Command definitions have no fixed depth, so the nearest enclosing CMakeRoutine is searched
    // for instead.
    this is CMakeArgument && this.isCommandDefinitionName() -> PsiTreeUtil.getParentOfType(this, CMakeRoutine::class.java)
    else -> null
  }
}

internal fun PsiElement.findReference(): PsiReference? {
  return when (this) {
    is CMakeArgument -> this.reference
    is CMakeCommandName -> this.reference
    else -> null
  }
}

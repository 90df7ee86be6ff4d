/*
 * Resolves the name repeated in an end command to the first argument of the nearest enclosing
 * CMakeRoutine, and turns that resolved argument into a completion item. Resolution and completion
 * use the same lookup, so completion inside endfunction() offers exactly the name of the routine
 * being closed.
 */
package com.jetbrains.cmake.resolve.command

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.ResolveResult
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.cmake.completion.CMakeCompletionUtils
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeRoutine
import com.jetbrains.cmake.resolve.CMakePsiReference

/**
 * From the name repeated in endfunction() or endmacro() to the name of the function or macro it closes.
 */
class CMakeEndCommandPsiReference(element: CMakeArgument, range: TextRange) : CMakePsiReference<CMakeArgument>(element, range) {
  /**
   * The argument's own name is the text that must match when resolving.
   */
  override fun getResolveTextToFind(): String = element.name

  /**
   * With matchText false, the routine's name is returned whatever the argument says, which suits
   * completion. With true, the names must be equal ignoring case, so endfunction(FOO) inside
   * function(foo) still resolves. No enclosing routine, or a routine with no first argument, gives
   * an empty array.
   */
  override fun multiResolveWithoutCaching(matchText: Boolean): Array<ResolveResult> =
    listOfNotNull(PsiTreeUtil.getParentOfType(element, CMakeRoutine::class.java)?.firstArgument
                    ?.takeIf { !matchText || StringUtil.equalsIgnoreCase(it.name, getResolveTextToFind()) })
      .map(::PsiElementResolveResult).toTypedArray()

  /**
   * Results whose element is not a CMakeArgument give null, so no item is offered for them.
   */
  override fun getCompletionItem(resolvedItem: ResolveResult) =
    (resolvedItem.element as? CMakeArgument)?.let { CMakeCompletionUtils.createArgumentItem(it.name, null, null) }
}

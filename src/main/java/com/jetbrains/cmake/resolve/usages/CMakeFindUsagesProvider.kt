/*
 * Decides which CMake elements offer Find Usages: command names, and arguments that define or
 * reference a target, define a command, or name the routine in an end command.
 */
package com.jetbrains.cmake.resolve.usages

import com.intellij.lang.findUsages.FindUsagesProvider
import com.intellij.psi.PsiElement
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandName

class CMakeFindUsagesProvider : FindUsagesProvider {
  /**
   * The argument checks run only after the type test has smart-cast the element to CMakeArgument.
   */
  override fun canFindUsagesFor(element: PsiElement) = element is CMakeCommandName || element is CMakeArgument &&
    (element.isCMakeTargetDefinitionName || element.isCMakeTargetReferenceName || element.isCommandDefinitionName ||
     element.isEndCommandDefinitionName(false))
}

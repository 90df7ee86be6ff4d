/*
 * Tells the IDE's target-element lookup which CMake element the caret names. getNamedElement
 * returns the enclosing argument only when the nearest named ancestor is a literal or variable
 * name inside an argument that defines a target or command. Every other case yields null.
 * isAcceptableNamedParent returns false on every path, and the caret element is kept out of
 * go-to-implementation results.
 */
package com.jetbrains.cmake.resolve

import com.intellij.codeInsight.TargetElementEvaluatorEx2
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.util.parentOfType
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeLiteral
import com.jetbrains.cmake.psi.CMakeVariableName

class CMakeElementEvaluator : TargetElementEvaluatorEx2() {
  override fun getNamedElement(element: PsiElement): PsiElement? {
    val namedElement = element.parentOfType<PsiNamedElement>()
    // With the default arguments, the search for an argument starts above namedElement, not at it.
    val argument = namedElement?.parentOfType<CMakeArgument>()
    if (argument != null) {
      if (namedElement is CMakeLiteral || namedElement is CMakeVariableName) {
        if (argument.isCMakeTargetDefinitionName() || argument.isCommandDefinitionName()) {
          return argument
        } else if (argument.isCMakeTargetReferenceName() || argument.isEndCommandDefinitionName(false)) {
          // Target references and end-of-definition names yield null here, the same result as the
          // final return.
          return null
        }
      }
    }
    return null
  }

  override fun isAcceptableNamedParent(parent: PsiElement): Boolean {
    // Passing false lets parent itself count if it is a CMakeArgument.
    val argument = parent.parentOfType<CMakeArgument>(false)
    if (argument != null) {
      if (parent is CMakeLiteral || parent is CMakeVariableName) {
        if (argument.isCMakeTargetReferenceName() || argument.isEndCommandDefinitionName(false)) {
          return false
        }
      }
    }
    return false
  }

  override fun includeSelfInGotoImplementation(element: PsiElement): Boolean {
    return false
  }
}

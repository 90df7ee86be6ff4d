// Stand-in for the host IDE platform: a language's say in which element go to declaration and implementation start from.
package com.intellij.codeInsight

import com.intellij.psi.PsiElement

abstract class TargetElementEvaluatorEx2 {
  open fun getNamedElement(element: PsiElement): PsiElement? = null

  open fun isAcceptableNamedParent(parent: PsiElement): Boolean = true

  open fun includeSelfInGotoImplementation(element: PsiElement): Boolean = true
}

package com.jetbrains.cidr.lang.navigation

import com.intellij.psi.PsiElement
import com.jetbrains.cidr.lang.psi.OCFunctionDefinition

object OCLineMarkerProvider {
  /** The declaration whose name the leaf is, or null. */
  @JvmStatic
  fun getOwnerById(e: PsiElement): PsiElement? = (e.parent as? OCFunctionDefinition)?.takeIf { it.nameIdentifier === e }
}

// Stand-in for the host IDE platform.
package com.intellij.psi

open class PsiElementResolveResult(private val element: PsiElement) : ResolveResult {
  override fun getElement(): PsiElement = element
}

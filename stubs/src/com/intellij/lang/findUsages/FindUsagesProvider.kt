// Stand-in for the host IDE platform.
package com.intellij.lang.findUsages

import com.intellij.psi.PsiElement

interface FindUsagesProvider {
  fun canFindUsagesFor(element: PsiElement): Boolean
}

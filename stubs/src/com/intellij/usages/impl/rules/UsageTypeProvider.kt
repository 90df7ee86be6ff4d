// Stand-in for the host IDE platform.
package com.intellij.usages.impl.rules

import com.intellij.psi.PsiElement

interface UsageTypeProvider {
  fun getUsageType(element: PsiElement): UsageType?
}

/*
 * Hands out CMakeUsageHandler only for valid elements that CMakeFindUsagesProvider accepts,
 * returning null otherwise whether or not usages are being highlighted.
 */
package com.jetbrains.cmake.resolve.usages

import com.intellij.find.findUsages.FindUsagesHandler
import com.intellij.find.findUsages.FindUsagesHandlerFactory
import com.intellij.psi.PsiElement

class CMakeUsageHandlerFactory : FindUsagesHandlerFactory() {
    override fun canFindUsages(element: PsiElement) =
        element.isValid && CMakeFindUsagesProvider().canFindUsagesFor(element)

    override fun createFindUsagesHandler(element: PsiElement, forHighlightUsages: Boolean): FindUsagesHandler? =
        if (canFindUsages(element)) CMakeUsageHandler(element) else null
}

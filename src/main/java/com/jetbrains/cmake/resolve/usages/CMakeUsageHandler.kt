/*
 * Collects the primary elements that Find Usages searches from for CMake targets and functions or
 * macros. If the selected element is itself a declaration name, every declaration with the same
 * name in the project's content scope is gathered. Otherwise the element's references are resolved
 * to their declarations. This runs in a read action under a blocking modal progress, and the
 * selected element itself is used when nothing is found.
 */
package com.jetbrains.cmake.resolve.usages

import com.intellij.find.findUsages.FindUsagesHandler
import com.intellij.openapi.application.readAction
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.search.ProjectScope
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.util.CMakePsiUtils
import com.jetbrains.cmake.psi.util.CMakeTargetUtils
import com.jetbrains.cmake.resolve.searchCMakeFunctionAndMacroDeclarations
import com.jetbrains.cmake.resolve.searchCMakeTargetDeclarations

class CMakeUsageHandler internal constructor(psiElement: PsiElement) : FindUsagesHandler(psiElement) {
    override fun getPrimaryElements(): Array<PsiElement> {
        // PSI is read inside readAction, and the modal progress keeps the user waiting until the
        // search ends.
        val declarations: List<PsiElement> = runWithModalProgressBlocking(
            psiElement.project,
            CMakePsiBundle.message("modal.progress.title.finding.declarations")
        ) {
            readAction {
                if (isDeclaration(psiElement)) getDeclarations(psiElement)
                else resolveDeclarations(psiElement)
            }
        }

        // The fallback keeps the result from ever being empty.
        return declarations.ifEmpty { listOf(psiElement) }.toTypedArray()
    }

    private fun resolveDeclarations(element: PsiElement): List<PsiElement> =
        element.references.flatMap { reference ->
            if (reference is PsiPolyVariantReference) {
                // Poly-variant references contribute all their results, while single references
                // contribute one possibly null target; nulls are dropped by filterNotNull.
                reference.multiResolve(false).map { it.element }
            } else {
                listOf(reference.resolve())
            }
        }.filterNotNull()

    private fun isDeclaration(element: PsiElement): Boolean =
        isTargetDeclaration(element) || isFunctionOrMacroDeclaration(element)

    private fun isTargetDeclaration(element: PsiElement): Boolean =
        (element as? CMakeArgument)?.isCMakeTargetDefinitionName == true

    private fun isFunctionOrMacroDeclaration(element: PsiElement): Boolean =
        (element as? CMakeArgument)?.isCommandDefinitionName == true

    /**
     * Target definitions are checked first, so an argument that is both a target and a command
     * definition name is searched as a target.
     */
    private fun getDeclarations(element: PsiElement) = when {
        isTargetDeclaration(element) -> {
            val target = element as CMakeArgument
            val name = CMakeTargetUtils.getCMakeTargetName(target)!!
            val scope = ProjectScope.getContentScope(target.project)
            searchCMakeTargetDeclarations(name, scope)
        }

        isFunctionOrMacroDeclaration(element) -> {
            val function = element as CMakeArgument
            val name = CMakePsiUtils.getLiteralText(function)
            val scope = ProjectScope.getContentScope(function.project)
            searchCMakeFunctionAndMacroDeclarations(name, scope)
        }

        else -> listOf(element)
    }
}

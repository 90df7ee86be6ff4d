/*
 * Resolves an argument naming a CMake target to the target declarations in the project's content
 * scope, and builds completion entries from resolved declarations. Completion and resolution share
 * one search: with text matching it is keyed by this argument's target name, otherwise it is
 * called with no name. Reference checks compare target names only.
 */
package com.jetbrains.cmake.resolve.target

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.ResolveResult
import com.intellij.psi.search.ProjectScope
import com.jetbrains.cmake.completion.CMakeCompletionUtils
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.util.CMakeFileLocationUtil
import com.jetbrains.cmake.psi.util.CMakeTargetUtils
import com.jetbrains.cmake.resolve.CMakePsiReference
import com.jetbrains.cmake.resolve.searchCMakeTargetDeclarations

internal class CMakeTargetPsiReference(
    element: CMakeArgument,
    rangeInElement: TextRange
) : CMakePsiReference<CMakeArgument>(element, rangeInElement) {

    /**
     * Returns null when the resolved element is not a CMake argument or has no target name, so
     * such results produce no completion entry.
     */
    override fun getCompletionItem(resolvedItem: ResolveResult): LookupElement? {
        val target = resolvedItem.element as? CMakeArgument ?: return null
        val targetName = CMakeTargetUtils.getCMakeTargetName(target) ?: return null
        val filename = CMakeFileLocationUtil.getLocationInFile(target, false)
        val icon = CMakeTargetUtils.getTargetDefinitionIcon(target)
        return CMakeCompletionUtils.createArgumentItem(targetName, filename, icon)
    }

    override fun multiResolveWithoutCaching(matchText: Boolean): Array<ResolveResult> {
        // When matchText is false the search gets null rather than this argument's name.
        val name = if (matchText) getResolveTextToFind() else null
        val scope = ProjectScope.getContentScope(element.project)

        return searchCMakeTargetDeclarations(name, scope).map(::PsiElementResolveResult).toTypedArray()
    }

    /**
     * An argument with no target name yields the empty string.
     */
    override fun getResolveTextToFind() = CMakeTargetUtils.getCMakeTargetName(element).orEmpty()

    /**
     * Matches any CMakeArgument whose target name equals this argument's, wherever it is declared.
     */
    override fun isReferenceTo(element: PsiElement) =
        element is CMakeArgument && StringUtil.equals(CMakeTargetUtils.getCMakeTargetName(element), getResolveTextToFind())

}

/*
 * Resolves a command name to project functions and macros of that name in the content scope, or
 * else to the built-in commands of that name. Resolution without text matching passes no name and
 * keeps every built-in command; isReferenceTo relies on that.
 */
package com.jetbrains.cmake.resolve.command

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.ResolveResult
import com.intellij.psi.search.ProjectScope
import com.jetbrains.cmake.completion.CMakeCompletionUtils
import com.jetbrains.cmake.completion.contributors.providers.CMakeStandardCommands
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandName
import com.jetbrains.cmake.psi.util.CMakeFileLocationUtil
import com.jetbrains.cmake.resolve.CMakePsiReference
import com.jetbrains.cmake.resolve.searchCMakeFunctionAndMacroDeclarations

/**
 * From a command call to the project's functions and macros of its name, else to the built-in command.
 */
class CMakeCommandPsiReference(element: CMakeCommandName) : CMakePsiReference<CMakeCommandName>(element, TextRange(0, element.textLength)) {
  override fun getResolveTextToFind(): String = element.text

  override fun multiResolveWithoutCaching(matchText: Boolean): Array<ResolveResult> {
    val name = if (matchText) getResolveTextToFind() else null
    val definitions = searchCMakeFunctionAndMacroDeclarations(name, ProjectScope.getContentScope(element.project))
    // Built-ins drop out only when text matching found a project definition, so a user function
    // hides a built-in of its name.
    val standard = if (matchText && definitions.isNotEmpty()) emptyList()
    else CMakeStandardCommands.COMMANDS.filter { name == null || CMakeStandardCommands.isCommand(it, name) }
    // Project definitions come first, then built-ins wrapped as elements.
    return (definitions + standard.map { CMakeStandardCommandElement(element.project, it) }).map(::PsiElementResolveResult).toTypedArray()
  }

  /**
   * Project declarations show their file path without a line, built-ins only their name; other
   * elements give no item.
   */
  override fun getCompletionItem(resolvedItem: ResolveResult) = when (val item = resolvedItem.element) {
    is CMakeArgument -> CMakeCompletionUtils.createArgumentItem(item.name, CMakeFileLocationUtil.getLocationInFile(item, false), null)
    is CMakeStandardCommandElement -> CMakeCompletionUtils.createArgumentItem(item.name, null, null)
    else -> null
  }

  /**
   * The case-insensitive name check runs before the unfiltered resolve, whose results must then
   * contain this element.
   */
  override fun isReferenceTo(element: PsiElement) = element is PsiNamedElement &&
    StringUtil.equalsIgnoreCase(element.name, getResolveTextToFind()) && multiResolve(false).any { it.element == element }
}

/*
 * PSI classes behind the parser's composite nodes, whose accessors walk the node's children.
 * Commands find their name and argument-list nodes there. Arguments strip quote or bracket
 * delimiters to get their name. An argument's reference comes from CMakeTargetUtils, or from its
 * place as the first argument of an end command inside a function or macro block.
 */
package com.jetbrains.cmake.psi.impl

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.tree.IElementType
import com.jetbrains.cmake.psi.*
import com.jetbrains.cmake.psi.util.CMakeTargetUtils
import com.jetbrains.cmake.resolve.command.CMakeEndCommandPsiReference
import com.jetbrains.cmake.resolve.target.CMakeTargetPsiReference

open class CMakeElementImpl(type: IElementType) : CompositePsiElement(type), CMakeElement

open class CMakeCommandImpl(type: IElementType) : CMakeElementImpl(type), CMakeCommand {
  /**
   * firstNotNullOf throws without a name child; CMakeParser opens every command with one.
   */
  override fun getCMakeCommandName(): CMakeCommandName = children.firstNotNullOf { it as? CMakeCommandName }

  override fun getCMakeArgumentList(): List<CMakeArgument> =
    children.firstOrNull { it.node.elementType == CMakeTokenTypes.C_MAKE_COMMAND_ARGUMENTS }
      ?.children?.filterIsInstance<CMakeArgument>().orEmpty()
}

class CMakeCommandArgumentsImpl(type: IElementType) : CMakeElementImpl(type), CMakeCommandArguments {
  override fun getCommand(): CMakeCommand = parent as CMakeCommand
}

class CMakeArgumentImpl(type: IElementType) : CMakeElementImpl(type), CMakeArgument {
  override fun getCMakeLiteral(): CMakeLiteral? = children.firstNotNullOfOrNull { it as? CMakeLiteral }

  /** The range of the text between the quotes or the bracket delimiters, or of all of it. */
  private val nameRange: TextRange
    get() {
      val first = firstChild?.node?.elementType
      val last = lastChild?.node?.elementType
      // An opening quote or bracket delimiter is skipped by its length, e.g. 4 for [==[; an
      // unquoted argument such as abc keeps its whole range, 0 to 3.
      val start = if (first == CMakeTokenTypes.QUOTE || first == CMakeTokenTypes.BRACKET_ARG_START) firstChild!!.textLength else 0
      // The end delimiter is stripped only when present, so an unclosed quoted argument runs to
      // its end.
      val end = if (children.size > 1 && (last == CMakeTokenTypes.QUOTE || last == CMakeTokenTypes.BRACKET_ARG_END)) lastChild!!.textLength else 0
      return TextRange(start, textLength - end)
    }

  override fun getName(): String = nameRange.substring(text)

  /**
   * Renaming replaces only the range, so the delimiters stay.
   */
  override fun setName(name: String): PsiElement = ElementManipulators.handleContentChange(this, nameRange, name)

  override fun getParentCommandArguments(): CMakeCommandArguments = parent as CMakeCommandArguments

  /**
   * Target references come first; end names are tested without matching the routine's name.
   */
  override fun getReference(): PsiPolyVariantReference? = when {
    isCMakeTargetReferenceName -> CMakeTargetPsiReference(this, nameRange)
    isEndCommandDefinitionName(false) -> CMakeEndCommandPsiReference(this, nameRange)
    else -> null
  }

  override fun isCMakeTargetDefinitionName(): Boolean =
    this in CMakeTargetUtils.getTargetDefinitionArguments(parentCommandArguments.command)

  override fun isCMakeTargetReferenceName(): Boolean =
    this in CMakeTargetUtils.getTargetReferenceArguments(parentCommandArguments.command)

  override fun isCommandDefinitionName(): Boolean {
    val command = parentCommandArguments.command
    return (command is CMakeFunctionCommand || command is CMakeMacroCommand) && command.firstArgument == this
  }

  override fun isEndCommandDefinitionName(matchName: Boolean): Boolean {
    val command = parentCommandArguments.command
    // The command must sit directly in a function or macro block; in a block routine neither
    // getter applies, so end is null and the result is false.
    val routine = command.parent as? CMakeRoutine ?: return false
    val end = (routine as? CMakeFunctionCommand)?.cMakeEndFunctionCommand ?: (routine as? CMakeMacroCommand)?.cMakeEndMacroCommand
    // With matchName the names compare ignoring case: endfunction(Foo) matches function(foo).
    return end == command && command.firstArgument == this && (!matchName || routine.firstArgument?.name.equals(name, ignoreCase = true))
  }
}

class CMakeLiteralImpl(type: IElementType) : CMakeElementImpl(type), CMakeLiteral {
  override fun getName(): String = text
}

class CMakeVariableNameImpl(type: IElementType) : CMakeElementImpl(type), CMakeVariableName {
  override fun getName(): String = text
}

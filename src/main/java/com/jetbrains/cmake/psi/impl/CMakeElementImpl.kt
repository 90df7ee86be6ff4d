package com.jetbrains.cmake.psi.impl

import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.tree.IElementType
import com.jetbrains.cmake.psi.*

open class CMakeElementImpl(type: IElementType) : CompositePsiElement(type), CMakeElement

open class CMakeCommandImpl(type: IElementType) : CMakeElementImpl(type), CMakeCommand {
  override fun getCMakeCommandName(): CMakeCommandName = children.firstNotNullOf { it as? CMakeCommandName }

  override fun getCMakeArgumentList(): List<CMakeArgument> =
    children.firstOrNull { it.node.elementType == CMakeTokenTypes.C_MAKE_COMMAND_ARGUMENTS }
      ?.children?.filterIsInstance<CMakeArgument>().orEmpty()
}

class CMakeArgumentImpl(type: IElementType) : CMakeElementImpl(type), CMakeArgument {
  override fun getCMakeLiteral(): CMakeLiteral? = children.firstNotNullOfOrNull { it as? CMakeLiteral }

  /** The text between the quotes or the bracket delimiters, or all of it. */
  override fun getName(): String {
    val first = firstChild?.node?.elementType
    val last = lastChild?.node?.elementType
    val start = if (first == CMakeTokenTypes.QUOTE || first == CMakeTokenTypes.BRACKET_ARG_START) firstChild!!.textLength else 0
    val end = if (children.size > 1 && (last == CMakeTokenTypes.QUOTE || last == CMakeTokenTypes.BRACKET_ARG_END)) lastChild!!.textLength else 0
    return text.substring(start, textLength - end)
  }
}

class CMakeLiteralImpl(type: IElementType) : CMakeElementImpl(type), CMakeLiteral {
  override fun getName(): String = text
}

class CMakeVariableNameImpl(type: IElementType) : CMakeElementImpl(type), CMakeVariableName {
  override fun getName(): String = text
}

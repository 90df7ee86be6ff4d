/*
 * Walks the PSI tree from the root and turns each element that spans more than one line and has a
 * non-null getPlaceholderText into a fold region, so the placeholder logic also decides what can
 * fold. The extension properties below build that placeholder from the command's first child, its
 * arguments and, for terminated blocks, the text of the matching end command.
 */
package com.jetbrains.cmake.editor

import com.intellij.lang.ASTNode
import com.intellij.lang.folding.FoldingBuilder
import com.intellij.lang.folding.FoldingDescriptor
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.DumbAware
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.jetbrains.cmake.psi.CMakeBlockCommand
import com.jetbrains.cmake.psi.CMakeCommand
import com.jetbrains.cmake.psi.CMakeElement
import com.jetbrains.cmake.psi.CMakeEndIfCommand
import com.jetbrains.cmake.psi.CMakeForeachCommand
import com.jetbrains.cmake.psi.CMakeFunctionCommand
import com.jetbrains.cmake.psi.CMakeIfCommand
import com.jetbrains.cmake.psi.CMakeMacroCommand
import com.jetbrains.cmake.psi.CMakeRoutine
import com.jetbrains.cmake.psi.CMakeWhileCommand
import com.jetbrains.cmake.psi.util.CMakePsiUtils

/**
 * Folds blocks that end in a closing command, `#[[ ]]` comments and `list`/`set` calls, where they span several lines.
 */
class CMakeFoldingBuilder : FoldingBuilder, DumbAware {
  override fun buildFoldRegions(node: ASTNode, document: Document): Array<FoldingDescriptor> {
    val descriptors = mutableListOf<FoldingDescriptor>()
    fun collect(element: PsiElement) {
      val range = element.textRange
      // Line numbers are compared rather than offsets, so an element on one line never folds; the
      // placeholder check then drops elements with no summary, such as a plain comment or a
      // message() call.
      if (document.getLineNumber(range.startOffset) < document.getLineNumber(range.endOffset) && getPlaceholderText(element.node) != null) {
        descriptors += FoldingDescriptor(element.node, range)
      }
      // Children are visited even when the parent folded, so nested blocks, such as an if inside a
      // function, get their own regions.
      element.children.forEach(::collect)
    }
    collect(node.psi)
    return descriptors.toTypedArray()
  }

  override fun getPlaceholderText(node: ASTNode): String? {
    val element = node.psi
    return when {
      element is PsiComment -> if (element.isMultilineComment) "#[[...]]" else null
      element !is CMakeCommand -> null
      // Example: function(foo a b) ... endfunction() gives "function(foo a b)...endfunction()";
      // when no end command is found the closing text is null and the block does not fold.
      element.hasTerminator -> element.closingCommandNameWithArgs?.let { "${element.commandName}(${element.foldedArguments})...$it" }
      else -> element.foldedArguments?.let { "${element.commandName}($it ...)" }
    }
  }

  /**
   * Every region starts expanded.
   */
  override fun isCollapsedByDefault(node: ASTNode): Boolean = false
}

internal val PsiComment.isMultilineComment: Boolean
  get() {
    // Both markers are required, so a comment that lacks either one gives no placeholder.
    return text.startsWith("#[[") && text.endsWith("]]")
  }

internal val CMakeElement.commandName: String?
  get() {
    // The first child is taken as the command name, for example "if" for if(...).
    return firstChild?.text
  }

internal val CMakeElement.closingCommandNameWithArgs: String?
  get() {
    // With JVM assertions off, a non-terminated element reaches the else branch below and gets
    // null.
    assert(hasTerminator) { "Should not be called on commands that end in a closing paren!" }
    // For if blocks the end command is the last command in the body list, so any other last
    // command gives null and no fold.
    val endCommand: CMakeCommand? =
      when (this) {
        is CMakeFunctionCommand -> cMakeEndFunctionCommand
        is CMakeMacroCommand -> cMakeEndMacroCommand
        is CMakeBlockCommand -> cMakeEndBlockCommand
        is CMakeForeachCommand -> cMakeEndForeachCommand
        is CMakeWhileCommand -> cMakeEndWhileCommand
        is CMakeIfCommand -> cMakeCommandList.lastOrNull() as? CMakeEndIfCommand
        else -> {
          return null
        }
      }

    if (endCommand == null) {
      return null
    }

    val endCommandText: String = endCommand.firstChild?.text ?: return null
    // Only the end command's first argument is shown: endforeach(item x) becomes
    // "endforeach(item)", and with no arguments it becomes "endforeach()".
    val endCommandArgs: String = endCommand.cMakeArgumentList.firstOrNull()?.text ?: ""
    return "$endCommandText($endCommandArgs)"
  }

internal val CMakeElement.hasTerminator: Boolean
  get() =
    (this is CMakeRoutine ||
       this is CMakeWhileCommand ||
       this is CMakeIfCommand ||
       this is CMakeForeachCommand)

internal val CMakeCommand.foldedArguments: String?
  get() {
    return when {
      // Terminated blocks show all arguments, list shows its first two (list(APPEND SRCS a.cpp
      // b.cpp) folds to "list(APPEND SRCS ...)"), and set shows only its first.
      hasTerminator -> cMakeArgumentList.joinToString(" ") { it.text }
      CMakePsiUtils.isListCommand(this) -> cMakeArgumentList.take(2).joinToString(" ") { it.text }
      CMakePsiUtils.isSetCommand(this) -> cMakeArgumentList.firstOrNull()?.text
      else -> null
    }
  }

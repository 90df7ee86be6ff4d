package com.jetbrains.cmake.editor

import com.intellij.psi.PsiComment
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

internal val PsiComment.isMultilineComment: Boolean
  get() {
    // Only the plain bracket form counts. A comment opened with equals signs between the brackets
    // does not match.
    return this.text.startsWith("#[[") && this.text.endsWith("]]")
  }

internal val CMakeElement.commandName: String?
  get() {
    return this.firstChild?.text
  }

internal val CMakeElement.closingCommandNameWithArgs: String?
  get() {
    // Only routines, while, if and foreach have a closing command. Any other element yields null
    // from the when below.
    assert(hasTerminator) { "Should not be called on commands that end in a closing paren!" }
    // For an if, the closing command is the last entry of its command list, and only when that
    // entry is an endif.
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
    // Only the first argument of the closing command is kept. With no arguments the result is e.g.
    // "endfunction()".
    val endCommandArgs: String = endCommand.cMakeArgumentList?.firstOrNull()?.text ?: ""
    return "$endCommandText($endCommandArgs)"
  }

internal val CMakeElement.hasTerminator: Boolean
  get() =
    (this is CMakeRoutine||
       this is CMakeWhileCommand ||
       this is CMakeIfCommand ||
       this is CMakeForeachCommand)

internal val CMakeCommand.foldedArguments: String?
  get() {
    return when {
      // Commands with a closing command show all their arguments joined by spaces. list shows two,
      // e.g. "APPEND MY_LIST", and set shows only the variable name.
      hasTerminator -> this.cMakeArgumentList?.joinToString(" ") { it.text }
      CMakePsiUtils.isListCommand(this) -> this.cMakeArgumentList?.take(2)?.joinToString(" ") { it.text }
      CMakePsiUtils.isSetCommand(this) -> this.cMakeArgumentList?.firstOrNull()?.text
      else -> null
    }
  }

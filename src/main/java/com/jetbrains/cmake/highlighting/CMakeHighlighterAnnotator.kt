/*
 * Adds semantic colors on top of lexer highlighting: text in quoted or bracket arguments, numbers,
 * reserved literals, per-command keywords and properties. annotate applies only the first matching
 * case, so a numeric argument is never also checked as a keyword. highlight applies the color
 * silently in normal runs. In unit-test mode it also attaches the color's short name as the
 * annotation message, so tests can assert which color was used.
 */
package com.jetbrains.cmake.highlighting

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafElement
import com.intellij.psi.util.elementType
import com.jetbrains.cmake.colors.CMakeColor
import com.jetbrains.cmake.completion.contributors.providers.CMakeKnownLiteralsProvider
import com.jetbrains.cmake.docsInfo.CMakeDocsInfoProvider
import com.jetbrains.cmake.documentation.isProperty
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommand
import com.jetbrains.cmake.psi.CMakeLiteral
import com.jetbrains.cmake.psi.CMakeRoutine
import com.jetbrains.cmake.psi.CMakeTokenTypes
import com.jetbrains.cmake.psi.CMakeVariableName
import com.jetbrains.cmake.psi.util.CMakePsiUtils

class CMakeHighlighterAnnotator : Annotator, DumbAware {
  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    // The first case colors the literal token and the quote tokens of string-like arguments; a
    // literal token counts only when its C_MAKE_LITERAL parent sits directly in such an argument.
    when {
      element is LeafElement && (
        (element.elementType == CMakeTokenTypes.LITERAL && element.parent.elementType == CMakeTokenTypes.C_MAKE_LITERAL && element.parent.parent.isStringLikeArgument)
        || (element.elementType == CMakeTokenTypes.QUOTE && element.parent.isStringLikeArgument)) -> highlight(holder, CMakeColor.ARGUMENT_STRING.textAttributesKey)

      (element is CMakeVariableName || element is CMakeArgument && !element.isStringLikeArgument) && CMakeKnownLiteralsProvider.isNumeric(element.name) ->
        highlight(holder, CMakeColor.ARGUMENT_NUMERIC.textAttributesKey)

      // Reserved variable names get the same color as reserved literal arguments.
      element is CMakeVariableName && CMakeKnownLiteralsProvider.isReserved(element.name) ->
        highlight(holder, CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey)

      element is CMakeArgument && !element.isStringLikeArgument && element.cMakeLiteral != null -> {
        // The owning command, plain or routine, is two levels up from the argument; a keyword hit
        // returns early so the argument is not recolored as a property or literal.
        val command = element.parent?.parent
        if (command is CMakeCommand || command is CMakeRoutine) {
          val commandName = CMakePsiUtils.findCommandName(command)
          if (commandName != null && isKeywordInCommand(commandName, element.cMakeLiteral!!)) {
            highlight(holder, CMakeColor.ARGUMENT_KEYWORD.textAttributesKey)
            return
          }
        }
        when {
          // Properties take precedence over reserved literals when both apply.
          element.isProperty -> highlight(holder, CMakeColor.ARGUMENT_PROPERTY_GENERAL.textAttributesKey)
          CMakeKnownLiteralsProvider.isReserved(element.name) -> highlight(holder, CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey)
        }
      }
    }
  }
}

internal fun isKeywordInCommand(commandName: String, element: CMakeLiteral): Boolean {
  // The command name is lowercased before lookup but the literal is matched as written, so for a
  // listed keyword KW, ADD_LIBRARY(x KW) matches like add_library(x KW) while kw does not; unknown
  // commands give false.
  return CMakeDocsInfoProvider.getInstance()
    .keywordsForBuiltInCommands[StringUtil.toLowerCase(commandName)]?.contains(element.text) ?: false
}

internal fun highlight(holder: AnnotationHolder, textAttributesKey: TextAttributesKey) {
  // The test message is the text after the last dot of the key's external name: a name like A.B
  // gives B, and a name with no dot is used whole because lastIndexOf returns -1.
  if (ApplicationManager.getApplication().isUnitTestMode) {
    // TODO: is there a better way to register colors to be checked?
    holder.newAnnotation(HighlightSeverity.INFORMATION, textAttributesKey.externalName.substring(textAttributesKey.externalName.lastIndexOf(".") + 1)).
      textAttributes(textAttributesKey).create()
  }
  else {
    // A silent annotation carries no message, so only the color shows.
    holder.newSilentAnnotation(HighlightSeverity.INFORMATION).textAttributes(textAttributesKey).create()
  }
}

/** A quoted or bracket argument. */
internal val PsiElement?.isStringLikeArgument: Boolean
  get() = this is CMakeArgument && firstChild.elementType.let { it == CMakeTokenTypes.QUOTE || it == CMakeTokenTypes.BRACKET_ARG_START }

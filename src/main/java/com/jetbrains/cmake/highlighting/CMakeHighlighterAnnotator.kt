package com.jetbrains.cmake.highlighting

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.openapi.project.DumbAware
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.impl.source.tree.LeafElement
import com.intellij.psi.util.elementType
import com.jetbrains.cmake.colors.CMakeColor
import com.jetbrains.cmake.completion.contributors.providers.CMakeKnownLiteralsProvider
import com.jetbrains.cmake.documentation.isProperty
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommand
import com.jetbrains.cmake.psi.CMakeElement
import com.jetbrains.cmake.psi.CMakeRoutine
import com.jetbrains.cmake.psi.CMakeTokenTypes
import com.jetbrains.cmake.psi.CMakeVariableName
import com.jetbrains.cmake.psi.util.CMakePsiUtils

class CMakeHighlighterAnnotator : Annotator, DumbAware {
  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    // The first matching branch wins. String coloring beats numeric, numeric beats reserved, and
    // keyword checks only run for arguments matched by none of these.
    when {
      // Both the literal token and the quote tokens of a string-like argument get the string
      // color, so the quotes are colored too.
      element is LeafElement && (
        (element.elementType == CMakeTokenTypes.LITERAL && element.parent.elementType == CMakeTokenTypes.C_MAKE_LITERAL && element.parent.parent.isStringLikeArgument)
        || (element.elementType == CMakeTokenTypes.QUOTE && element.parent.isStringLikeArgument)) -> highlight(holder, CMakeColor.ARGUMENT_STRING.textAttributesKey)

      (element is CMakeVariableName || element is CMakeArgument && !element.isStringLikeArgument) && CMakeKnownLiteralsProvider.isNumeric((element as PsiNamedElement).name) ->
        highlight(holder, CMakeColor.ARGUMENT_NUMERIC.textAttributesKey)

      element is CMakeVariableName && CMakeKnownLiteralsProvider.isReserved(element.name) ->
        highlight(holder, CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey)

      // A keyword of the enclosing command takes precedence over property and reserved-literal
      // coloring. The return skips the when below.
      element is CMakeArgument && !element.isStringLikeArgument && element.cMakeLiteral != null -> {
        val command = element.parent?.parent
        if (command is CMakeCommand || command is CMakeRoutine) {
          // The cast holds for both accepted kinds, CMakeCommand and CMakeRoutine.
          val commandName = CMakePsiUtils.findCommandName(command as CMakeElement)
          if (commandName != null && isKeywordInCommand(commandName, element.cMakeLiteral!!)) {
            highlight(holder, CMakeColor.ARGUMENT_KEYWORD.textAttributesKey)
            return
          }
        }
        when {
          element.isProperty -> highlight(holder, CMakeColor.ARGUMENT_PROPERTY_GENERAL.textAttributesKey)
          CMakeKnownLiteralsProvider.isReserved(element.name) -> highlight(holder, CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey)
        }
      }
    }
  }
}

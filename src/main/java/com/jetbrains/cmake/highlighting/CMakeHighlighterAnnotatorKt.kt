package com.jetbrains.cmake.highlighting

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.util.elementType
import com.jetbrains.cmake.docsInfo.CMakeDocsInfoProvider
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeLiteral
import com.jetbrains.cmake.psi.CMakeTokenTypes

/**
 * The command name is lower-cased, but keywords are matched by exact text. An unknown command
 * gives false.
 */
internal fun isKeywordInCommand(commandName: String, element: CMakeLiteral): Boolean {
  return CMakeDocsInfoProvider.getInstance()
    .keywordsForBuiltInCommands[StringUtil.toLowerCase(commandName)]?.contains(element.text) ?: false
}

internal fun highlight(holder: AnnotationHolder, textAttributesKey: TextAttributesKey) {
  // In unit test mode the annotation carries the text after the last dot of the key's external
  // name, e.g. "a.b.C" gives "C". Without a dot the whole name is used.
  if (ApplicationManager.getApplication().isUnitTestMode) {
    // TODO: is there a better way to register colors to be checked?
    holder.newAnnotation(HighlightSeverity.INFORMATION, textAttributesKey.externalName.substring(textAttributesKey.externalName.lastIndexOf(".") + 1)).
      textAttributes(textAttributesKey).create()
  }
  else {
    // A silent annotation adds the color only, with no message.
    holder.newSilentAnnotation(HighlightSeverity.INFORMATION).textAttributes(textAttributesKey).create()
  }
}

/** A quoted or bracket argument. */
internal val PsiElement?.isStringLikeArgument: Boolean
  get() = this is CMakeArgument && firstChild.elementType.let { it == CMakeTokenTypes.QUOTE || it == CMakeTokenTypes.BRACKET_ARG_START }

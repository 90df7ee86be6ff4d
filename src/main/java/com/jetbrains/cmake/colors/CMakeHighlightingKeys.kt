/*
 * Declares the text attribute keys that CMake highlighting uses, one per token kind, each named
 * with a CMAKE prefix.
 */
package com.jetbrains.cmake.colors

import com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey

object CMakeHighlightingKeys {
  /**
   * No fallback key is given, so the colors come from the color scheme entries with these names;
   * renaming a key unlinks settings saved under the old name.
   */
  @JvmField val TA_PARENTHESES = createTextAttributesKey("CMAKE.PARENTHESES")
  @JvmField val TA_LINE_COMMENT = createTextAttributesKey("CMAKE.LINE_COMMENT")
  @JvmField val TA_SEMICOLON = createTextAttributesKey("CMAKE.SEMICOLON")
  @JvmField val TA_KEYWORD = createTextAttributesKey("CMAKE.KEYWORD")
  @JvmField val TA_BRACKETS = createTextAttributesKey("CMAKE.BRACKETS")
  /**
   * Escapes inside strings are split into valid and invalid so each can take its own color.
   */
  @JvmField val TA_VALID_STRING_ESCAPE = createTextAttributesKey("CMAKE.VALID_STRING_ESCAPE")
  @JvmField val TA_INVALID_STRING_ESCAPE = createTextAttributesKey("CMAKE.INVALID_STRING_ESCAPE")
  @JvmField val TA_COMMAND = createTextAttributesKey("CMAKE.COMMAND")
  @JvmField val TA_ARGUMENT_KEYWORD = createTextAttributesKey("CMAKE.ARGUMENT_KEYWORD")
  @JvmField val TA_ARGUMENT_STRING = createTextAttributesKey("CMAKE.ARGUMENT_STRING")
  @JvmField val TA_ARGUMENT_NUMERIC = createTextAttributesKey("CMAKE.ARGUMENT_NUMERIC")
  @JvmField val TA_ARGUMENT_LITERAL_GENERAL = createTextAttributesKey("CMAKE.ARGUMENT_LITERAL_GENERAL")
  @JvmField val TA_ARGUMENT_PROPERTY_GENERAL = createTextAttributesKey("CMAKE.ARGUMENT_PROPERTY_GENERAL")
}

/*
 * Maps CMake lexer token types to highlighting categories, each holding a localized display name
 * and a TextAttributesKey. fromElementType turns a token type into the entry whose
 * textAttributesKey gives its colors, and attributesDescriptor pairs the same name and key for the
 * platform's color settings. Several token types share one entry, and types not listed give null.
 */
package com.jetbrains.cmake.colors

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.OptionsBundle
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.util.NlsContexts
import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.psi.CMakeHighlightingLexer
import com.jetbrains.cmake.psi.CMakeTokenTypes

/**
 * Display names are read from the message bundles when the enum is initialized; humanName is not
 * kept as a property and reaches only attributesDescriptor.
 */
enum class CMakeColor(@NlsContexts.AttributeDescriptor humanName: String, val textAttributesKey: TextAttributesKey) {
  PARENTHESES(OptionsBundle.message("options.language.defaults.parentheses"), CMakeHighlightingKeys.TA_PARENTHESES),
  LINE_COMMENT(OptionsBundle.message("options.language.defaults.line.comment"), CMakeHighlightingKeys.TA_LINE_COMMENT),
  SEMICOLON(OptionsBundle.message("options.language.defaults.semicolon"), CMakeHighlightingKeys.TA_SEMICOLON),
  KEYWORD(CMakePsiBundle.message("options.language.keyword"), CMakeHighlightingKeys.TA_KEYWORD),
  BRACKETS(OptionsBundle.message("options.language.defaults.brackets"), CMakeHighlightingKeys.TA_BRACKETS),
  VALID_STRING_ESCAPE(OptionsBundle.message("options.language.defaults.valid.esc.seq"), CMakeHighlightingKeys.TA_VALID_STRING_ESCAPE),
  INVALID_STRING_ESCAPE(OptionsBundle.message("options.language.defaults.invalid.esc.seq"), CMakeHighlightingKeys.TA_INVALID_STRING_ESCAPE),

  /**
   * ARGUMENT_KEYWORD, ARGUMENT_NUMERIC and ARGUMENT_PROPERTY_GENERAL are never returned by
   * fromElementType.
   */
  COMMAND(CMakePsiBundle.message("options.language.command"), CMakeHighlightingKeys.TA_COMMAND),
  ARGUMENT_KEYWORD(CMakePsiBundle.message("options.language.argument.keyword"), CMakeHighlightingKeys.TA_ARGUMENT_KEYWORD),
  ARGUMENT_STRING(CMakePsiBundle.message("options.language.argument.string"), CMakeHighlightingKeys.TA_ARGUMENT_STRING),
  ARGUMENT_NUMERIC(CMakePsiBundle.message("options.language.argument.numeric"), CMakeHighlightingKeys.TA_ARGUMENT_NUMERIC),
  ARGUMENT_LITERAL_GENERAL(CMakePsiBundle.message("options.language.argument.literal.general"), CMakeHighlightingKeys.TA_ARGUMENT_LITERAL_GENERAL),
  ARGUMENT_PROPERTY_GENERAL(CMakePsiBundle.message("options.language.argument.property"), CMakeHighlightingKeys.TA_ARGUMENT_PROPERTY_GENERAL);

  /**
   * Built on first access and then reused, so each entry creates at most one descriptor, tied to
   * its own textAttributesKey.
   */
  val attributesDescriptor by lazy { AttributesDescriptor(humanName, textAttributesKey) }

  companion object {
    /**
     * For example, LPAR and RPAR both give PARENTHESES, while a type missing from every branch,
     * such as TokenType.WHITE_SPACE, gives null.
     */
    fun fromElementType(type: IElementType): CMakeColor? = when (type) {
      CMakeTokenTypes.LPAR, CMakeTokenTypes.RPAR -> PARENTHESES
      CMakeTokenTypes.COMMENT -> LINE_COMMENT
      CMakeTokenTypes.SEMI -> SEMICOLON
      CMakeTokenTypes.LITERAL -> ARGUMENT_LITERAL_GENERAL
      // Bracket literals, plain literals and variable names all share the general literal color.
      CMakeHighlightingLexer.BRACKET_LITERAL -> ARGUMENT_LITERAL_GENERAL
      CMakeTokenTypes.VARIABLE_NAME -> ARGUMENT_LITERAL_GENERAL
      // Every ID token is colored as a command name.
      CMakeTokenTypes.ID -> COMMAND
      CMakeTokenTypes.IF, CMakeTokenTypes.ELSE, CMakeTokenTypes.ELSEIF, CMakeTokenTypes.ENDIF,
      CMakeTokenTypes.WHILE, CMakeTokenTypes.ENDWHILE, CMakeTokenTypes.FOREACH, CMakeTokenTypes.ENDFOREACH,
      CMakeTokenTypes.BREAK, CMakeTokenTypes.CONTINUE,
      CMakeTokenTypes.FUNCTION, CMakeTokenTypes.ENDFUNCTION, CMakeTokenTypes.MACRO, CMakeTokenTypes.BLOCK,
      CMakeTokenTypes.ENDBLOCK, CMakeTokenTypes.ENDMACRO -> KEYWORD
      CMakeTokenTypes.BRACKET_ARG_START, CMakeTokenTypes.BRACKET_ARG_END -> BRACKETS
      // Variable reference start and end markers reuse the valid escape sequence color.
      CMakeTokenTypes.VARIABLE_REFERENCE_START, CMakeTokenTypes.VARIABLE_REFERENCE_END -> VALID_STRING_ESCAPE
      CMakeTokenTypes.QUOTE -> ARGUMENT_STRING
      // Characters the lexer could not match get the invalid escape color.
      TokenType.BAD_CHARACTER -> INVALID_STRING_ESCAPE
      else -> null
    }
  }
}

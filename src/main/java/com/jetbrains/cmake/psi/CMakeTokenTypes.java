/*
 * Element types shared by the lexer, parser and parser definition: the tokens CMakeLexer emits,
 * one keyword token per control command, and the composite node types CMakeParser builds. Each
 * constant is a distinct instance, and the code compares them with ==.
 */
package com.jetbrains.cmake.psi;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.cmake.CMakeLanguage;

/**
 * The CMake lexer's tokens and the parser's node types.
 */
public interface CMakeTokenTypes {
  /**
   * Tokens from CMakeLexer; LITERAL holds unquoted, quoted and bracket text alike, with quotes and
   * bracket delimiters as separate tokens.
   */
  IElementType LPAR = token("LPAR");
  IElementType RPAR = token("RPAR");
  IElementType SEMI = token("SEMI");
  IElementType COMMENT = token("COMMENT");
  IElementType QUOTE = token("QUOTE");
  IElementType LITERAL = token("LITERAL");
  IElementType BRACKET_ARG_START = token("BRACKET_ARG_START");
  IElementType BRACKET_ARG_END = token("BRACKET_ARG_END");
  /**
   * Opens ${, $ENV{ or $CACHE{; names and nested references follow until a VARIABLE_REFERENCE_END.
   */
  IElementType VARIABLE_REFERENCE_START = token("VARIABLE_REFERENCE_START");
  IElementType VARIABLE_REFERENCE_END = token("VARIABLE_REFERENCE_END");
  IElementType VARIABLE_NAME = token("VARIABLE_NAME");
  /**
   * A command name that is no control keyword.
   */
  IElementType ID = token("ID");

  /**
   * Control keywords, lexed case-insensitively and only at parenthesis depth 0.
   */
  IElementType IF = token("IF");
  IElementType ELSEIF = token("ELSEIF");
  IElementType ELSE = token("ELSE");
  IElementType ENDIF = token("ENDIF");
  IElementType WHILE = token("WHILE");
  IElementType ENDWHILE = token("ENDWHILE");
  IElementType FOREACH = token("FOREACH");
  IElementType ENDFOREACH = token("ENDFOREACH");
  IElementType BREAK = token("BREAK");
  IElementType CONTINUE = token("CONTINUE");
  IElementType FUNCTION = token("FUNCTION");
  IElementType ENDFUNCTION = token("ENDFUNCTION");
  IElementType MACRO = token("MACRO");
  IElementType ENDMACRO = token("ENDMACRO");
  IElementType BLOCK = token("BLOCK");
  IElementType ENDBLOCK = token("ENDBLOCK");

  /**
   * Composite node types; CMakeParserDefinition.createElement maps each to its PSI class.
   */
  IElementType C_MAKE_COMMAND = token("C_MAKE_COMMAND");
  IElementType C_MAKE_COMMAND_NAME = token("C_MAKE_COMMAND_NAME");
  IElementType C_MAKE_COMMAND_ARGUMENTS = token("C_MAKE_COMMAND_ARGUMENTS");
  IElementType C_MAKE_ARGUMENT = token("C_MAKE_ARGUMENT");
  IElementType C_MAKE_LITERAL = token("C_MAKE_LITERAL");
  IElementType C_MAKE_VARIABLE_NAME = token("C_MAKE_VARIABLE_NAME");
  IElementType C_MAKE_FUNCTION_COMMAND = token("C_MAKE_FUNCTION_COMMAND");
  IElementType C_MAKE_MACRO_COMMAND = token("C_MAKE_MACRO_COMMAND");
  IElementType C_MAKE_BLOCK_COMMAND = token("C_MAKE_BLOCK_COMMAND");
  IElementType C_MAKE_IF_COMMAND = token("C_MAKE_IF_COMMAND");
  IElementType C_MAKE_END_IF_COMMAND = token("C_MAKE_END_IF_COMMAND");
  IElementType C_MAKE_FOREACH_COMMAND = token("C_MAKE_FOREACH_COMMAND");
  IElementType C_MAKE_WHILE_COMMAND = token("C_MAKE_WHILE_COMMAND");

  /**
   * Each call makes a new type bound to CMakeLanguage.INSTANCE.
   */
  private static IElementType token(String name) {
    return new IElementType(name, CMakeLanguage.INSTANCE);
  }
}

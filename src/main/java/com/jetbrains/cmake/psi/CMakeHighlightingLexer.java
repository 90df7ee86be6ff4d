package com.jetbrains.cmake.psi;

import com.intellij.psi.tree.IElementType;
import com.jetbrains.cmake.CMakeLanguage;

/**
 * The CMake lexer for the editor's highlighting, which gives the text inside a bracket argument a type of its own.
 */
public class CMakeHighlightingLexer extends CMakeLexer {
  public static final IElementType BRACKET_LITERAL = new IElementType("BRACKET_LITERAL", CMakeLanguage.INSTANCE);

  @Override
  public IElementType getTokenType() {
    // Only the text between the bracket delimiters changes type. The delimiters and all other
    // tokens keep the parser's types.
    return isBracketContent() ? BRACKET_LITERAL : super.getTokenType();
  }
}

/*
 * Holds one set of token types for a given language, which the lexer assigns and parsers compare
 * against. Each provider instance creates fresh element types in its constructor, so tokens are
 * equal only if they come from the same provider.
 */
package com.intellij.cidr.cpp.lexer;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

/** The token types the C/C++ lexer hands out, made for the language that uses it. */
public abstract class CidrTokenTypeProvider {
  public final IElementType IDENTIFIER;
  public final IElementType KEYWORD;
  public final IElementType NUMBER;
  public final IElementType STRING;
  public final IElementType CHARACTER;
  public final IElementType OPERATOR;
  public final IElementType DIRECTIVE;
  public final IElementType EOL_COMMENT;
  public final IElementType BLOCK_COMMENT;
  /**
   * Both comment types, for callers that need a TokenSet, such as a parser definition's comment
   * tokens.
   */
  public final TokenSet COMMENTS;

  protected CidrTokenTypeProvider(Language language) {
    IDENTIFIER = new IElementType("IDENTIFIER", language);
    KEYWORD = new IElementType("KEYWORD", language);
    NUMBER = new IElementType("NUMBER", language);
    STRING = new IElementType("STRING", language);
    CHARACTER = new IElementType("CHARACTER", language);
    OPERATOR = new IElementType("OPERATOR", language);
    DIRECTIVE = new IElementType("DIRECTIVE", language);
    EOL_COMMENT = new IElementType("EOL_COMMENT", language);
    BLOCK_COMMENT = new IElementType("BLOCK_COMMENT", language);
    COMMENTS = TokenSet.create(EOL_COMMENT, BLOCK_COMMENT);
  }

  /**
   * These getters expose fields that are already public, under names matching the field names.
   */
  public IElementType getBLOCK_COMMENT() {
    return BLOCK_COMMENT;
  }

  public IElementType getEOL_COMMENT() {
    return EOL_COMMENT;
  }

  public TokenSet getCOMMENTS() {
    return COMMENTS;
  }
}

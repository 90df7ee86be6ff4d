package com.intellij.cidr.cpp.lexer;

import com.jetbrains.cidr.lang.CLanguageKind;

/** Also tells a directive's {@code #name} at a line's start; the rest of the line is code. */
public class CidrLexerWithDirectives extends CidrLexer {
  public CidrLexerWithDirectives(CidrLexerSettings settings, CidrTokenTypeProvider types) {
    super(settings, types);
  }

  public static CidrLexerWithDirectives createDefault(CidrTokenTypeProvider types) {
    // Objective-C++ with no standard and no extensions: the newest C++ keywords plus the @ words.
    return new CidrLexerWithDirectives(CidrLexerSettings.forLanguage(CLanguageKind.OBJ_CPP).build(), types);
  }

  @Override
  protected boolean directives() {
    // Turns on the # name token at line starts.
    return true;
  }
}

/*
 * Turns a character range into C-family tokens one at a time. start resets the cursor and reads
 * the first token. Each advance matches the TOKEN alternation at tokenEnd and records the token's
 * type and end. Words are split into keywords and identifiers by asking the settings, and token
 * types come from the provider. The only state carried between tokens is whether the cursor is at
 * a line start, which directives() uses.
 */
package com.intellij.cidr.cpp.lexer;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits C-family code into tokens; {@code #} is an operator here, {@link CidrLexerWithDirectives} tells directives. */
public class CidrLexer extends Lexer {
  private static final Pattern TOKEN = Pattern.compile(String.join("|",
    "(?<space>(?:\\s+|\\\\\\r?\\n)++)",
    "(?<eol>//(?:[^\\n]*\\\\\\r?\\n)*+[^\\n]*)",
    "(?<block>/\\*(?s:.*?)(?:\\*/|\\z))",
    "(?<string>(?:u8|[LuU])?R\"(?<delim>[^()\\\\\\s\"]{0,16})\\((?s:.*?)\\)\\k<delim>\"|(?:u8|[LuU])?R?\"[^\"\\\\\\n]*(?:\\\\.[^\"\\\\\\n]*)*+\"?)",
    "(?<char>(?:u8|[LuU])?'[^'\\\\\\n]*(?:\\\\.[^'\\\\\\n]*)*+'?)",
    "(?<number>\\.?\\d(?:[eEpP][+-]|[\\w.'])*+)",
    "(?<word>@?[\\p{L}_$][\\p{L}\\d_$]*)",
    "(?<operator><<=|>>=|\\.\\.\\.|->\\*?|<=>|\\+\\+|--|<<|>>|&&|\\|\\||::|##|\\.\\*|[-+*/%=<>!&|^]=|[-+*/%=<>!&|^~?:;,.()\\[\\]{}#])"));
  /**
   * Matches #, any blanks and the name as one token, e.g. "#  include"; the rest of the line is
   * lexed as ordinary tokens.
   */
  private static final Pattern DIRECTIVE = Pattern.compile("#[ \\t]*\\w*");

  private final CidrLexerSettings settings;
  private final CidrTokenTypeProvider types;
  private CharSequence buffer;
  private int bufferEnd;
  private int tokenStart;
  private int tokenEnd;
  private IElementType tokenType;
  /**
   * True while only whitespace has been read since the range start or the last real newline.
   */
  private boolean lineStart;

  public CidrLexer(CidrLexerSettings settings, CidrTokenTypeProvider types) {
    this.settings = settings;
    this.types = types;
  }

  protected boolean directives() {
    return false;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    this.buffer = buffer;
    bufferEnd = endOffset;
    tokenEnd = startOffset;
    // Every start offset counts as a line start, because getState is always 0 and no other state
    // survives a restart.
    lineStart = true;
    advance();
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return tokenType;
  }

  @Override
  public int getTokenStart() {
    return tokenStart;
  }

  @Override
  public int getTokenEnd() {
    return tokenEnd;
  }

  @Override
  public CharSequence getBufferSequence() {
    return buffer;
  }

  @Override
  public int getBufferEnd() {
    return bufferEnd;
  }

  @Override
  public void advance() {
    tokenStart = tokenEnd;
    tokenType = null;
    // A null type at the range end tells callers that the tokens are exhausted.
    if (tokenStart >= bufferEnd) return;
    boolean atLineStart = lineStart;
    lineStart = false;
    Matcher m;
    if (atLineStart && directives() && (m = match(DIRECTIVE)) != null) {
      lex(types.DIRECTIVE, m.end());
    }
    else if ((m = match(TOKEN)) == null) {
      // When no group matches, e.g. a backtick or a lone backslash, one character becomes a bad
      // token.
      lex(TokenType.BAD_CHARACTER, tokenStart + 1);
    }
    else if (m.group("space") != null) {
      // Backslash-newline continuations are dropped before the check, so a backslash-newline
      // before #x leaves the flag off, while a plain newline sets it.
      lineStart = atLineStart || m.group().replaceAll("\\\\\\r?\\n", "").contains("\n");
      lex(TokenType.WHITE_SPACE, m.end());
    }
    else if (m.group("word") != null && !settings.isKeyword(m.group())) {
      // An @-word that is not a keyword, such as @foo outside Objective-C, yields only the @ as a
      // bad character; foo is lexed next as an identifier.
      lex(m.group().startsWith("@") ? TokenType.BAD_CHARACTER : types.IDENTIFIER, m.group().startsWith("@") ? tokenStart + 1 : m.end());
    }
    else {
      lex(m.group("word") != null ? types.KEYWORD
          : m.group("eol") != null ? types.EOL_COMMENT
          : m.group("block") != null ? types.BLOCK_COMMENT
          : m.group("string") != null ? types.STRING
          : m.group("char") != null ? types.CHARACTER
          : m.group("number") != null ? types.NUMBER : types.OPERATOR, m.end());
    }
  }

  private Matcher match(Pattern pattern) {
    // lookingAt anchors the match at tokenStart, and the region stops it at bufferEnd.
    Matcher matcher = pattern.matcher(buffer).region(tokenStart, bufferEnd);
    return matcher.lookingAt() ? matcher : null;
  }

  private void lex(IElementType type, int end) {
    tokenType = type;
    tokenEnd = end;
  }
}

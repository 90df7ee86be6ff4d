/*
 * Turns CMake source into tokens, one per advance call. Each advance picks a sub-lexer by mode, in
 * fixed priority: an open bracket argument, then open ${...} references, then an open quote, then
 * plain text. The sub-lexers set and clear these modes as they emit delimiters. The parenthesis
 * depth decides whether a word is a command name or argument text. Only that depth is the restart
 * state; start clears the other modes.
 */
package com.jetbrains.cmake.psi;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.Locale;
import java.util.Map;

import static com.jetbrains.cmake.psi.CMakeTokenTypes.*;

/**
 * Splits CMake code into tokens: command names (control commands get their own keyword types), parentheses,
 * unquoted, quoted and bracket arguments, ${...} references, # and #[[...]] comments, and semicolons.
 * Outside parentheses only command names, white space and comments are valid.
 */
public class CMakeLexer extends Lexer {
  /**
   * Control command spellings in lower case; the word is lowercased before lookup, so EndIf and
   * ENDIF both give ENDIF.
   */
  private static final Map<String, IElementType> KEYWORDS = Map.ofEntries(
    Map.entry("if", IF), Map.entry("elseif", ELSEIF), Map.entry("else", ELSE), Map.entry("endif", ENDIF),
    Map.entry("while", WHILE), Map.entry("endwhile", ENDWHILE), Map.entry("foreach", FOREACH), Map.entry("endforeach", ENDFOREACH),
    Map.entry("break", BREAK), Map.entry("continue", CONTINUE), Map.entry("function", FUNCTION), Map.entry("endfunction", ENDFUNCTION),
    Map.entry("macro", MACRO), Map.entry("endmacro", ENDMACRO), Map.entry("block", BLOCK), Map.entry("endblock", ENDBLOCK));

  private CharSequence buffer;
  private int bufferEnd;
  private int tokenStart;
  private int tokenEnd;
  private IElementType tokenType;

  /**
   * Count of unmatched '(' tokens; zero means the lexer is at a command name position.
   */
  private int depth;
  private boolean inQuote;
  /**
   * Open ${ count: a nested opening raises it, and each '}' lowers it.
   */
  private int references;
  /** The '=' count of the open bracket argument, or -1 outside one. */
  private int bracketLevel = -1;
  private boolean bracketContent;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    this.buffer = buffer;
    this.bufferEnd = endOffset;
    depth = initialState;
    inQuote = false;
    references = 0;
    bracketLevel = -1;
    tokenEnd = startOffset;
    advance();
  }

  @Override
  public int getState() {
    return depth;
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

  /** Whether the current token is the text between a bracket argument's delimiters. */
  protected boolean isBracketContent() {
    return bracketContent;
  }

  @Override
  public void advance() {
    tokenStart = tokenEnd;
    bracketContent = false;
    if (tokenStart >= bufferEnd) {
      tokenType = null;
      return;
    }
    // Bracket mode is tested first, so quotes, $ and # inside bracket text stay literal.
    tokenType = bracketLevel >= 0 ? lexBracket()
                : references > 0 ? lexReference()
                : inQuote ? lexQuoted()
                : lexPlain();
  }

  private char at(int offset) {
    // Past bufferEnd this yields 0, which no scanning loop accepts, so those loops need no bounds
    // check of their own.
    return offset < bufferEnd ? buffer.charAt(offset) : 0;
  }

  private IElementType lexBracket() {
    String close = "]" + "=".repeat(bracketLevel) + "]";
    int end = indexOf(close, tokenStart);
    // The close sits at tokenStart once the content token is done, or when the content is empty as
    // in [[]]; it then ends bracket mode.
    if (end == tokenStart) {
      tokenEnd = end + close.length();
      bracketLevel = -1;
      return BRACKET_ARG_END;
    }
    // Without a close the text runs to bufferEnd and bracket mode stays set.
    tokenEnd = end < 0 ? bufferEnd : end;
    bracketContent = true;
    return LITERAL;
  }

  private IElementType lexReference() {
    char c = at(tokenStart);
    if (c == '}') {
      tokenEnd = tokenStart + 1;
      references--;
      return VARIABLE_REFERENCE_END;
    }
    int start = referenceStartLength(tokenStart);
    if (start > 0) {
      tokenEnd = tokenStart + start;
      references++;
      return VARIABLE_REFERENCE_START;
    }
    int end = tokenStart;
    while (isNameChar(at(end))) end++;
    if (end > tokenStart) {
      tokenEnd = end;
      return VARIABLE_NAME;
    }
    // Any other character ends all open references at once and is lexed again in quote or plain
    // mode; outside quotes, in ${a b} the space becomes white space and b} becomes an unquoted
    // literal.
    references = 0;
    return inQuote ? lexQuoted() : lexPlain();
  }

  private IElementType lexQuoted() {
    char c = at(tokenStart);
    if (c == '"') {
      tokenEnd = tokenStart + 1;
      inQuote = false;
      return QUOTE;
    }
    return lexText(true);
  }

  private IElementType lexPlain() {
    char c = at(tokenStart);
    if (Character.isWhitespace(c)) {
      int end = tokenStart;
      while (end < bufferEnd && Character.isWhitespace(at(end))) end++;
      tokenEnd = end;
      return TokenType.WHITE_SPACE;
    }
    if (c == '#') {
      // #[[ or #[==[ starts a bracket comment that runs through its matching close, or to
      // bufferEnd when unclosed.
      int level = bracketOpenLevel(tokenStart + 1);
      if (level >= 0) {
        String close = "]" + "=".repeat(level) + "]";
        int end = indexOf(close, tokenStart);
        tokenEnd = end < 0 ? bufferEnd : end + close.length();
      }
      else {
        int end = tokenStart;
        while (end < bufferEnd && at(end) != '\n' && at(end) != '\r') end++;
        tokenEnd = end;
      }
      return COMMENT;
    }
    tokenEnd = tokenStart + 1;
    if (c == '(') {
      depth++;
      return LPAR;
    }
    // Depth 0 is tested before ')', so a ')' there is a bad character and depth never drops below
    // zero.
    if (depth == 0) {
      if (Character.isLetter(c) || c == '_') {
        int end = tokenStart;
        while (Character.isLetterOrDigit(at(end)) || at(end) == '_') end++;
        tokenEnd = end;
        IElementType keyword = KEYWORDS.get(buffer.subSequence(tokenStart, end).toString().toLowerCase(Locale.ROOT));
        return keyword != null ? keyword : ID;
      }
      return TokenType.BAD_CHARACTER;
    }
    if (c == ')') {
      depth--;
      return RPAR;
    }
    if (c == ';') return SEMI;
    if (c == '"') {
      inQuote = true;
      return QUOTE;
    }
    int level = bracketOpenLevel(tokenStart);
    // A '[' opens a bracket argument only at an argument start; in a[[b]] the brackets stay in the
    // unquoted literal.
    if (level >= 0 && startsArgument(tokenStart)) {
      // The opening spans the level plus two brackets, e.g. 3 characters for [=[.
      tokenEnd = tokenStart + level + 2;
      bracketLevel = level;
      return BRACKET_ARG_START;
    }
    return lexText(false);
  }

  /** A reference opening, or the text up to the next one; quoted text runs to a quote, unquoted text to a separator. */
  private IElementType lexText(boolean quoted) {
    int start = referenceStartLength(tokenStart);
    if (start > 0) {
      tokenEnd = tokenStart + start;
      // The count is set, not added, since lexText only runs with no reference open.
      references = 1;
      return VARIABLE_REFERENCE_START;
    }
    int end = tokenStart;
    // Text stops before ${, $ENV{ or $CACHE{ so each reference gets its own tokens: a${b} lexes as
    // the literal a, then a reference start.
    while (end < bufferEnd && (quoted ? at(end) != '"' : isUnquotedChar(at(end))) && (end == tokenStart || referenceStartLength(end) == 0)) {
      // A backslash carries the next character along, so \" does not end a quote and \; stays
      // inside the literal.
      end += at(end) == '\\' && end + 1 < bufferEnd ? 2 : 1;
    }
    tokenEnd = end;
    return LITERAL;
  }

  private static boolean isUnquotedChar(char c) {
    return !Character.isWhitespace(c) && c != '(' && c != ')' && c != '"' && c != '#' && c != ';' && c != 0;
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || "/_.+-".indexOf(c) >= 0;
  }

  private boolean startsArgument(int offset) {
    return offset == 0 || Character.isWhitespace(at(offset - 1)) || at(offset - 1) == '(';
  }

  /** The '=' count of a bracket opening such as [==[ at offset, or -1. */
  private int bracketOpenLevel(int offset) {
    if (at(offset) != '[') return -1;
    int end = offset + 1;
    while (at(end) == '=') end++;
    // For [==[ the scan stops at offset + 3, giving level 2; [=x gives -1.
    return at(end) == '[' ? end - offset - 1 : -1;
  }

  /** The length of a reference opening (${, $ENV{ or $CACHE{) at offset, or 0. */
  private int referenceStartLength(int offset) {
    if (at(offset) != '$') return 0;
    for (String start : new String[]{"${", "$ENV{", "$CACHE{"}) {
      if (matches(start, offset)) return start.length();
    }
    return 0;
  }

  private boolean matches(String s, int offset) {
    return offset + s.length() <= bufferEnd && buffer.subSequence(offset, offset + s.length()).toString().equals(s);
  }

  private int indexOf(String s, int from) {
    for (int i = from; i + s.length() <= bufferEnd; i++) {
      if (matches(s, i)) return i;
    }
    return -1;
  }
}

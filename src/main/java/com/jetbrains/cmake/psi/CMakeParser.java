/*
 * Builds the PSI tree from the lexer's tokens by recursive descent over a PsiBuilder. Each
 * command-name token starts a command node. That node holds a name node and, when '(' follows, an
 * argument-list node of quoted, bracket and unquoted arguments. An opening command then takes the
 * following commands as children until its own closer or an enclosing block's, passing the awaited
 * closers down the recursion. Tokens that start nothing stay loose leaves.
 */
package com.jetbrains.cmake.psi;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.jetbrains.cmake.psi.CMakeTokenTypes.*;

/**
 * Builds commands with their arguments. A function, macro, block, if, foreach or while command holds the commands up to
 * its closing command; a closing command of an enclosing block ends the inner one unclosed.
 */
public class CMakeParser implements PsiParser {
  private static final Map<IElementType, IElementType> CLOSING = Map.of(
    FUNCTION, ENDFUNCTION, MACRO, ENDMACRO, BLOCK, ENDBLOCK, IF, ENDIF, FOREACH, ENDFOREACH, WHILE, ENDWHILE);
  /**
   * Node type by command token; endif has its own, and any other name builds C_MAKE_COMMAND.
   */
  private static final Map<IElementType, IElementType> NODE = Map.of(
    FUNCTION, C_MAKE_FUNCTION_COMMAND, MACRO, C_MAKE_MACRO_COMMAND, BLOCK, C_MAKE_BLOCK_COMMAND, IF, C_MAKE_IF_COMMAND,
    FOREACH, C_MAKE_FOREACH_COMMAND, WHILE, C_MAKE_WHILE_COMMAND, ENDIF, C_MAKE_END_IF_COMMAND);
  /**
   * Tokens that start a command; the set is mutable so the static block can add every opener,
   * endif and every closer.
   */
  private static final Set<IElementType> NAMES = new HashSet<>(Set.of(ID, ELSEIF, ELSE, BREAK, CONTINUE));

  static {
    NAMES.addAll(NODE.keySet());
    NAMES.addAll(CLOSING.values());
  }

  @Override
  public void parse(IElementType root, PsiBuilder builder) {
    // The top level awaits no closer, so it runs to end of input and a stray closer parses as a
    // childless command.
    parseCommands(builder, Set.of());
  }

  private static void parseCommands(PsiBuilder builder, Set<IElementType> closing) {
    while (!builder.eof() && !closing.contains(builder.getTokenType())) {
      if (NAMES.contains(builder.getTokenType())) parseCommand(builder, closing);
      else builder.advanceLexer();
    }
  }

  private static void parseCommand(PsiBuilder builder, Set<IElementType> closing) {
    PsiBuilder.Marker command = builder.mark();
    IElementType name = builder.getTokenType();
    PsiBuilder.Marker nameMarker = builder.mark();
    builder.advanceLexer();
    nameMarker.done(C_MAKE_COMMAND_NAME);
    parseArguments(builder);
    IElementType end = CLOSING.get(name);
    if (end != null) {
      // A copy per level leaves the outer set intact. An if inside a function awaits {ENDFUNCTION,
      // ENDIF}, so at endfunction the if ends unclosed and the function takes the closer.
      Set<IElementType> inner = new HashSet<>(closing);
      inner.add(end);
      parseCommands(builder, inner);
      if (builder.getTokenType() == end) parseCommand(builder, closing);
    }
    command.done(NODE.getOrDefault(name, C_MAKE_COMMAND));
  }

  private static void parseArguments(PsiBuilder builder) {
    if (builder.getTokenType() != LPAR) return;
    PsiBuilder.Marker arguments = builder.mark();
    builder.advanceLexer();
    int depth = 0;
    while (!builder.eof()) {
      IElementType type = builder.getTokenType();
      // The post-decrement tests depth before lowering it: in f(a (b) c) the inner ')' takes depth
      // from 1 to 0, and only the last ')' ends the list.
      if (type == RPAR && depth-- == 0) {
        builder.advanceLexer();
        break;
      }
      // Nested parentheses stay loose tokens; their contents become ordinary arguments of the same
      // list.
      if (type == LPAR) depth++;
      if (type == QUOTE) parseQuoted(builder);
      else if (type == BRACKET_ARG_START) parseBracket(builder);
      else if (type == LITERAL || type == VARIABLE_REFERENCE_START) parseUnquoted(builder);
      else builder.advanceLexer();
    }
    arguments.done(C_MAKE_COMMAND_ARGUMENTS);
  }

  private static void parseQuoted(PsiBuilder builder) {
    PsiBuilder.Marker argument = builder.mark();
    builder.advanceLexer();
    while (!builder.eof() && builder.getTokenType() != QUOTE) {
      if (!parsePart(builder)) break;
    }
    if (builder.getTokenType() == QUOTE) builder.advanceLexer();
    argument.done(C_MAKE_ARGUMENT);
  }

  private static void parseBracket(PsiBuilder builder) {
    PsiBuilder.Marker argument = builder.mark();
    builder.advanceLexer();
    if (builder.getTokenType() == LITERAL) parsePart(builder);
    if (builder.getTokenType() == BRACKET_ARG_END) builder.advanceLexer();
    argument.done(C_MAKE_ARGUMENT);
  }

  /** Literals, references and semicolons with nothing between them make one argument. */
  private static void parseUnquoted(PsiBuilder builder) {
    PsiBuilder.Marker argument = builder.mark();
    do {
      if (builder.getTokenType() == SEMI) builder.advanceLexer();
      else parsePart(builder);
    }
    while (isUnquotedPart(builder.getTokenType()) && builder.rawLookup(-1) != TokenType.WHITE_SPACE);
    argument.done(C_MAKE_ARGUMENT);
  }

  private static boolean isUnquotedPart(IElementType type) {
    return type == LITERAL || type == VARIABLE_REFERENCE_START || type == SEMI;
  }

  /** A literal or a ${...} reference; false where the token is neither. */
  private static boolean parsePart(PsiBuilder builder) {
    if (builder.getTokenType() == LITERAL) {
      PsiBuilder.Marker literal = builder.mark();
      builder.advanceLexer();
      literal.done(C_MAKE_LITERAL);
      return true;
    }
    if (builder.getTokenType() != VARIABLE_REFERENCE_START) return false;
    builder.advanceLexer();
    while (!builder.eof()) {
      if (builder.getTokenType() == VARIABLE_NAME) {
        PsiBuilder.Marker name = builder.mark();
        builder.advanceLexer();
        name.done(C_MAKE_VARIABLE_NAME);
      }
      else if (builder.getTokenType() != VARIABLE_REFERENCE_START || !parsePart(builder)) break;
    }
    if (builder.getTokenType() == VARIABLE_REFERENCE_END) builder.advanceLexer();
    return true;
  }
}

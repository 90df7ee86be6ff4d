// Stand-in for the host IDE platform: indexes a file's TODO items by running the indexer's filter lexer over its text.
package com.intellij.psi.impl.cache.impl.todo;

import com.intellij.lexer.Lexer;
import com.intellij.psi.impl.cache.impl.OccurrenceConsumer;
import com.intellij.psi.search.IndexPattern;

import java.util.List;
import java.util.Map;

public abstract class LexerBasedTodoIndexer {
  public abstract Lexer createLexer(OccurrenceConsumer consumer);

  public Map<IndexPattern, Integer> map(CharSequence text, List<IndexPattern> patterns) {
    OccurrenceConsumer consumer = new OccurrenceConsumer(patterns);
    Lexer lexer = createLexer(consumer);
    for (lexer.start(text); lexer.getTokenType() != null; ) lexer.advance();
    return consumer.getTodoCounts();
  }
}

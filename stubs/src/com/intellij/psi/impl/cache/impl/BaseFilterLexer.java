// Stand-in for the host IDE platform: passes its delegate's tokens on; a subclass hands a token's words and TODO
// occurrences to the consumer.
package com.intellij.psi.impl.cache.impl;

import com.intellij.lexer.Lexer;
import com.intellij.psi.search.IndexPattern;
import com.intellij.psi.tree.IElementType;

import java.util.regex.Matcher;

public abstract class BaseFilterLexer extends Lexer {
  protected final Lexer myDelegate;
  protected final OccurrenceConsumer myOccurrenceConsumer;

  protected BaseFilterLexer(Lexer delegate, OccurrenceConsumer consumer) {
    myDelegate = delegate;
    myOccurrenceConsumer = consumer;
  }

  public Lexer getDelegate() {
    return myDelegate;
  }

  /**
   * Both flags are ignored here and a word is a run of regex word characters; the platform uses
   * the flags to scan escapes and file paths.
   */
  protected void scanWordsInToken(int occurrenceMask, boolean mayHaveFileRefs, boolean mayHaveEscapes) {
    for (String word : getTokenText().split("\\W+")) if (!word.isEmpty()) myOccurrenceConsumer.addOccurrence(word, occurrenceMask);
  }

  protected void advanceTodoItemCountsInToken() {
    for (IndexPattern pattern : myOccurrenceConsumer.getTodoCounts().keySet()) {
      Matcher matcher = pattern.getPattern().matcher(getTokenText());
      while (matcher.find()) myOccurrenceConsumer.incTodoOccurrence(pattern);
    }
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myDelegate.start(buffer, startOffset, endOffset, initialState);
  }

  @Override
  public int getState() {
    return myDelegate.getState();
  }

  @Override
  public IElementType getTokenType() {
    return myDelegate.getTokenType();
  }

  @Override
  public int getTokenStart() {
    return myDelegate.getTokenStart();
  }

  @Override
  public int getTokenEnd() {
    return myDelegate.getTokenEnd();
  }

  @Override
  public void advance() {
    myDelegate.advance();
  }

  @Override
  public CharSequence getBufferSequence() {
    return myDelegate.getBufferSequence();
  }

  @Override
  public int getBufferEnd() {
    return myDelegate.getBufferEnd();
  }
}

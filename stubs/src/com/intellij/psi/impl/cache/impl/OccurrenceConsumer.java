// Stand-in for the host IDE platform: a filter lexer's words, with their contexts, and TODO counts.
package com.intellij.psi.impl.cache.impl;

import com.intellij.psi.search.IndexPattern;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OccurrenceConsumer {
  private final Map<String, Integer> words = new HashMap<>();
  private final Map<IndexPattern, Integer> todoCounts = new HashMap<>();

  public OccurrenceConsumer(List<IndexPattern> todoPatterns) {
    for (IndexPattern pattern : todoPatterns) todoCounts.put(pattern, 0);
  }

  public void addOccurrence(String word, int occurrenceMask) {
    words.merge(word, occurrenceMask, (a, b) -> a | b);
  }

  public void incTodoOccurrence(IndexPattern pattern) {
    todoCounts.merge(pattern, 1, Integer::sum);
  }

  public Map<IndexPattern, Integer> getTodoCounts() {
    return todoCounts;
  }
}

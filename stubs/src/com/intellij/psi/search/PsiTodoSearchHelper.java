// Stand-in for the host IDE platform: the TODO search, counted by the file type's todoIndexer and found in the comments
// of the indexPatternBuilder that lexes the file.
package com.intellij.psi.search;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.cache.impl.todo.LexerBasedTodoIndexer;
import com.intellij.psi.impl.search.IndexPatternBuilder;
import org.jdom2.Element;
import standin.PluginXml;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;

public class PsiTodoSearchHelper {
  public static final List<IndexPattern> PATTERNS = List.of(new IndexPattern("\\btodo\\b.*"), new IndexPattern("\\bfixme\\b.*"));

  public static PsiTodoSearchHelper getInstance(Project project) {
    // A new helper is made on each call here, whereas the platform returns the project's one
    // service.
    return new PsiTodoSearchHelper();
  }

  public int getTodoItemsCount(PsiFile file) {
    for (Element e : PluginXml.extensions("com.intellij.todoIndexer")) {
      if (!file.getFileType().getName().equals(e.getAttributeValue("filetype"))) continue;
      LexerBasedTodoIndexer indexer = ExtensionPointName.instance(e);
      return indexer.map(file.getText(), PATTERNS).values().stream().mapToInt(Integer::intValue).sum();
    }
    return 0;
  }

  public TodoItem[] findTodoItems(PsiFile file) {
    List<TodoItem> items = new ArrayList<>();
    for (IndexPatternBuilder builder : new ExtensionPointName<IndexPatternBuilder>("com.intellij.indexPatternBuilder").getExtensionList()) {
      Lexer lexer = builder.getIndexingLexer(file);
      if (lexer == null) continue;
      for (lexer.start(file.getText()); lexer.getTokenType() != null; lexer.advance()) {
        if (!builder.getCommentTokenSet(file).contains(lexer.getTokenType())) continue;
        int start = lexer.getTokenStart() + builder.getCommentStartDelta(lexer.getTokenType());
        int end = Math.max(start, lexer.getTokenEnd() - builder.getCommentEndDelta(lexer.getTokenType()));
        for (IndexPattern pattern : PATTERNS) {
          Matcher matcher = pattern.getPattern().matcher(file.getText()).region(start, end);
          while (matcher.find()) items.add(new TodoItem(new TextRange(matcher.start(), matcher.end()), pattern));
        }
      }
      break;
    }
    items.sort(Comparator.comparingInt(item -> item.textRange().getStartOffset()));
    return items.toArray(new TodoItem[0]);
  }
}

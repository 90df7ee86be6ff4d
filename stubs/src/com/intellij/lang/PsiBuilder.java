// Stand-in for the host IDE platform: hands a parser the lexer's tokens without white space and comments, records its
// markers, and lays the tree out under the file. Leading and trailing white space and comments stay outside a marker.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.CompositePsiElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accepts markers done in any order, even overlapping; buildTree sorts them by start, longer
 * first, and nests each under the nearest enclosing one, where the platform requires done markers
 * to nest properly.
 */
public class PsiBuilder {
  private final ParserDefinition definition;
  private final CharSequence text;
  private final List<IElementType> types = new ArrayList<>();
  private final List<Integer> starts = new ArrayList<>();
  private final List<Integer> ends = new ArrayList<>();
  private final List<Marker> markers = new ArrayList<>();
  private int position;
  private int lastConsumed = -1;

  public PsiBuilder(ParserDefinition definition, Lexer lexer, CharSequence text) {
    this.definition = definition;
    this.text = text;
    lexer.start(text);
    while (lexer.getTokenType() != null) {
      types.add(lexer.getTokenType());
      starts.add(lexer.getTokenStart());
      ends.add(lexer.getTokenEnd());
      lexer.advance();
    }
    skipHidden();
  }

  public class Marker {
    private final int start;
    private int end = -1;
    private IElementType type;

    private Marker(int start) {
      this.start = start;
    }

    public void done(IElementType type) {
      this.type = type;
      end = lastConsumed >= start ? lastConsumed + 1 : start;
    }
  }

  public IElementType getTokenType() {
    return eof() ? null : types.get(position);
  }

  public String getTokenText() {
    return eof() ? null : text.subSequence(starts.get(position), ends.get(position)).toString();
  }

  public CharSequence getOriginalText() {
    return text;
  }

  public int getCurrentOffset() {
    return eof() ? text.length() : starts.get(position);
  }

  /** The type of the token {@code steps} away, white space and comments counted. */
  public IElementType rawLookup(int steps) {
    int index = position + steps;
    return index >= 0 && index < types.size() ? types.get(index) : null;
  }

  public boolean eof() {
    return position >= types.size();
  }

  public void advanceLexer() {
    if (eof()) return;
    lastConsumed = position++;
    skipHidden();
  }

  public Marker mark() {
    Marker marker = new Marker(position);
    markers.add(marker);
    return marker;
  }

  private void skipHidden() {
    while (!eof() && isHidden(types.get(position))) position++;
  }

  private boolean isHidden(IElementType type) {
    return definition.getWhitespaceTokens().contains(type) || definition.getCommentTokens().contains(type);
  }

  /** Lays the tokens and the done markers out as the file's tree. */
  public void buildTree(CompositePsiElement file) {
    List<Marker> done = new ArrayList<>();
    // Markers never done are dropped without notice; the platform reports unfinished markers as an
    // error when it builds the tree.
    for (Marker m : markers) if (m.type != null) done.add(m);
    Map<Marker, Integer> order = new IdentityHashMap<>();
    for (Marker m : markers) order.put(m, order.size());
    done.sort(Comparator.<Marker>comparingInt(m -> m.start).thenComparingInt(m -> -m.end).thenComparingInt(order::get));
    Map<Marker, List<Marker>> kids = new IdentityHashMap<>();
    List<Marker> roots = new ArrayList<>();
    Deque<Marker> stack = new ArrayDeque<>();
    for (Marker m : done) {
      while (!stack.isEmpty() && !(stack.peek().start <= m.start && m.end <= stack.peek().end)) stack.pop();
      (stack.isEmpty() ? roots : kids.get(stack.peek())).add(m);
      kids.put(m, new ArrayList<>());
      stack.push(m);
    }
    fill(file, 0, types.size(), roots, kids);
  }

  private void fill(CompositePsiElement node, int from, int to, List<Marker> children, Map<Marker, List<Marker>> kids) {
    int i = from;
    for (Marker child : children) {
      for (; i < child.start; i++) node.rawAddChild(leaf(i));
      CompositePsiElement element = definition.createElement(child.type);
      int start = child.start < types.size() ? starts.get(child.start) : text.length();
      element.setRange(start, child.end > child.start ? ends.get(child.end - 1) : start);
      node.rawAddChild(element);
      fill(element, child.start, child.end, kids.get(child), kids);
      i = child.end;
    }
    for (; i < to; i++) node.rawAddChild(leaf(i));
  }

  private TreeElement leaf(int i) {
    IElementType type = types.get(i);
    CharSequence tokenText = text.subSequence(starts.get(i), ends.get(i));
    LeafElement leaf = type == TokenType.WHITE_SPACE ? new PsiWhiteSpaceImpl(tokenText)
                       : definition.getCommentTokens().contains(type) ? new PsiCommentImpl(type, tokenText)
                       : new LeafElement(type, tokenText);
    leaf.setRange(starts.get(i), ends.get(i));
    return leaf;
  }
}

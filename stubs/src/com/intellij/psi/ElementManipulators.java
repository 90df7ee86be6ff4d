// Stand-in for the host IDE platform: changes a range of an element's text in its file, moving the tree's offsets after it.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.util.PsiTreeUtil;

public final class ElementManipulators {
  private ElementManipulators() {
  }

  /** Nodes inside the range shrink to its end, so the first leaf in it takes the new content. */
  public static <T extends PsiElement> T handleContentChange(T element, TextRange range, String newContent) {
    // Edits the file text directly, where the platform asks the manipulator registered for the
    // element.
    PsiFile file = element.getContainingFile();
    int start = element.getTextRange().getStartOffset() + range.getStartOffset();
    int end = start + range.getLength();
    String text = file.getText();
    String newText = text.substring(0, start) + newContent + text.substring(end);
    file.getViewProvider().setContents(newText);
    for (TreeElement node : PsiTreeUtil.collectElementsOfType(file, TreeElement.class)) {
      TextRange old = node.getTextRange();
      node.setRange(move(old.getStartOffset(), start, end, newContent.length()), move(old.getEndOffset(), start, end, newContent.length()));
      if (node instanceof LeafElement leaf) leaf.rawReplaceWithText(node.getTextRange().substring(newText));
    }
    return element;
  }

  private static int move(int offset, int start, int end, int length) {
    return offset <= start ? offset : offset >= end ? offset + length - (end - start) : start + length;
  }
}

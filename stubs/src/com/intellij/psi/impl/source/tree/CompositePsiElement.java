// Stand-in for the host IDE platform: an inner node of the plain PSI tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class CompositePsiElement extends TreeElement {
  private final List<TreeElement> children = new ArrayList<>();

  protected CompositePsiElement(IElementType type) {
    super(type);
  }

  /** Appends a child as the builder lays out the tree. */
  public void rawAddChild(TreeElement child) {
    child.parent = this;
    children.add(child);
  }

  @Override
  List<TreeElement> children() {
    return children;
  }

  @Override
  public String getText() {
    PsiFile file = getContainingFile();
    return file == null ? "" : file.getViewProvider().getContents().substring(startOffset, endOffset);
  }
}

// Stand-in for the host IDE platform: a token of the plain PSI tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

import java.util.List;

public class LeafElement extends TreeElement {
  private String text;

  public LeafElement(IElementType type, CharSequence text) {
    super(type);
    this.text = text.toString();
  }

  @Override
  List<TreeElement> children() {
    return List.of();
  }

  public void rawReplaceWithText(String newText) {
    text = newText;
  }

  @Override
  public String getText() {
    return text;
  }
}

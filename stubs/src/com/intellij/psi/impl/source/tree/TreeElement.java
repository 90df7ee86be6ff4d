// Stand-in for the host IDE platform: a node of the plain PSI tree, which is its own PSI element.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

import java.util.List;

public abstract class TreeElement extends UserDataHolderBase implements PsiElement, ASTNode {
  private final IElementType type;
  CompositePsiElement parent;
  int startOffset;
  int endOffset;

  protected TreeElement(IElementType type) {
    this.type = type;
  }

  /** Sets where the builder placed this node in the file's text. */
  public void setRange(int start, int end) {
    startOffset = start;
    endOffset = end;
  }

  abstract List<TreeElement> children();

  @Override
  public IElementType getElementType() {
    return type;
  }

  @Override
  public ASTNode getNode() {
    return this;
  }

  @Override
  public PsiElement getPsi() {
    return this;
  }

  @Override
  public Language getLanguage() {
    return type.getLanguage();
  }

  @Override
  public Project getProject() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElement element = this;
    while (element != null && !(element instanceof PsiFile)) element = element.getParent();
    return (PsiFile)element;
  }

  @Override
  public PsiElement getParent() {
    return parent;
  }

  @Override
  public PsiElement[] getChildren() {
    return children().toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement getFirstChild() {
    List<TreeElement> children = children();
    return children.isEmpty() ? null : children.get(0);
  }

  @Override
  public PsiElement getLastChild() {
    List<TreeElement> children = children();
    return children.isEmpty() ? null : children.get(children.size() - 1);
  }

  @Override
  public PsiElement getNextSibling() {
    if (parent == null) return null;
    List<TreeElement> siblings = parent.children();
    int index = siblings.indexOf(this);
    return index + 1 < siblings.size() ? siblings.get(index + 1) : null;
  }

  @Override
  public PsiElement getPrevSibling() {
    if (parent == null) return null;
    int index = parent.children().indexOf(this);
    return index > 0 ? parent.children().get(index - 1) : null;
  }

  @Override
  public int getStartOffset() {
    return startOffset;
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(startOffset, endOffset);
  }

  @Override
  public int getTextLength() {
    return endOffset - startOffset;
  }

  @Override
  public int getTextOffset() {
    return startOffset;
  }

  @Override
  public PsiElement findElementAt(int offset) {
    int absolute = startOffset + offset;
    if (absolute < startOffset || absolute >= endOffset) return null;
    for (TreeElement child : children()) {
      if (child.startOffset <= absolute && absolute < child.endOffset) return child.findElementAt(absolute - child.startOffset);
    }
    return children().isEmpty() ? this : null;
  }

  /**
   * Only the file's validity counts here, so nodes of a tree PsiManager has since rebuilt still
   * report true; the platform invalidates replaced PSI.
   */
  @Override
  public boolean isValid() {
    PsiFile file = getContainingFile();
    return file != null && file.getVirtualFile() != null && file.getVirtualFile().isValid();
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + type + ")";
  }
}

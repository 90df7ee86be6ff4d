// Stand-in for the host IDE platform.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public interface HighlightVisitor {
  boolean suitableForFile(PsiFile file);

  void visit(PsiElement element);

  /** Runs {@code action}, which visits the file's elements, with {@code holder} taking this visitor's infos. */
  boolean analyze(PsiFile file, boolean updateWholeFile, HighlightInfoHolder holder, Runnable action);

  HighlightVisitor clone();
}

// Stand-in for the host IDE platform: the root of a file's plain PSI tree.
package com.intellij.extapi.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.CompositePsiElement;

public abstract class PsiFileBase extends CompositePsiElement implements PsiFile {
  private final FileViewProvider viewProvider;
  private final Language language;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    super(LanguageParserDefinitions.INSTANCE.forLanguage(language).getFileNodeType());
    this.viewProvider = viewProvider;
    this.language = language;
    setRange(0, viewProvider.getContents().length());
  }

  @Override
  public FileViewProvider getViewProvider() {
    return viewProvider;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return viewProvider.getVirtualFile();
  }

  @Override
  public String getName() {
    return getVirtualFile().getName();
  }

  @Override
  public Language getLanguage() {
    return language;
  }

  @Override
  public Project getProject() {
    return viewProvider.getManager().getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public String getText() {
    return viewProvider.getContents();
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }
}

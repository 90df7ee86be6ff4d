// Stand-in for the host IDE platform.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  VirtualFile getVirtualFile();

  String getName();

  FileType getFileType();

  FileViewProvider getViewProvider();
}

package com.jetbrains.cidr.lang.psi;

import com.intellij.psi.PsiFile;

/** A file that holds C/C++ code; {@link #getOCFile()} gives that code's file. */
public interface OCPsiFile extends PsiFile {
  /**
   * For an OCFile, this is the file itself.
   */
  OCFile getOCFile();
}

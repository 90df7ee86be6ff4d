/*
 * Binds the PSI of a C/C++ file to the C/C++ language and file type.
 */
package com.jetbrains.cidr.lang.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.FileViewProvider
import com.jetbrains.cidr.lang.OCFileType
import com.jetbrains.cidr.lang.OCLanguage

/** The PSI of a C/C++ file. */
open class OCFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, OCLanguage.getInstance()), OCPsiFile {
  /**
   * The file holds its own code, so it answers with itself.
   */
  override fun getOCFile(): OCFile = this

  override fun getFileType(): FileType = OCFileType.INSTANCE
}

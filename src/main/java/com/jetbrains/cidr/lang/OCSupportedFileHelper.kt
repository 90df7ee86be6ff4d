package com.jetbrains.cidr.lang

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.jetbrains.cidr.lang.psi.OCPsiFile

/** Whether the C/C++ support handles a file: its own file type, or C/C++ code a contributor finds in another file. */
object OCSupportedFileHelper {
  @JvmStatic
  fun isSupportedFile(file: PsiFile?): Boolean =
    file is OCPsiFile || file != null && OCLanguageKindContributor.isSupported(file)

  /**
   * Only the file type counts here; contributors are asked only for PSI files.
   */
  @JvmStatic
  fun isSupportedFile(file: VirtualFile): Boolean = file.fileType === OCFileType.INSTANCE
}

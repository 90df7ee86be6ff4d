/*
 * Root PSI file of CMake code, created by the parser definition.
 */
package com.jetbrains.cmake.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.FileViewProvider
import com.jetbrains.cmake.CMakeLanguage
import com.jetbrains.cmake.CMakeListsFileType

class CMakeFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, CMakeLanguage), CMakeElement {
  /**
   * Every file of this class reports the CMakeLists file type.
   */
  override fun getFileType(): FileType = CMakeListsFileType.INSTANCE
}

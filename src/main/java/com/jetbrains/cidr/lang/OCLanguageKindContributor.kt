package com.jetbrains.cidr.lang

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiFile

/** Gives a language kind to files of other languages that hold C/C++ code. */
interface OCLanguageKindContributor {
  /**
   * Null when the file holds no C/C++ code.
   */
  fun getLanguageKind(file: PsiFile): OCLanguageKind?

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<OCLanguageKindContributor>("com.jetbrains.cidr.lang.languageKindContributor")

    @JvmStatic
    fun isSupported(file: PsiFile): Boolean = EP_NAME.extensionList.any { it.getLanguageKind(file) != null }
  }
}

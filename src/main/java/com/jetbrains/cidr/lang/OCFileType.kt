/*
 * Registers the single file type for C-family code under the C/C++ language. Its name,
 * description, icon and default extension are fixed.
 */
package com.jetbrains.cidr.lang

import com.intellij.openapi.fileTypes.LanguageFileType
import icons.CidrLangIcons
import javax.swing.Icon

/** C, C++, Objective-C and CUDA sources and headers. */
class OCFileType private constructor() : LanguageFileType(OCLanguage.getInstance()) {
  override fun getName(): String = "ObjectiveC"

  override fun getDescription(): String = CidrLangBundle.message("filetype.oc.description")

  /**
   * Files created as this type get the cpp extension.
   */
  override fun getDefaultExtension(): String = "cpp"

  override fun getIcon(): Icon = CidrLangIcons.FileTypes.Cpp

  companion object {
    /**
     * The sole instance; OCSupportedFileHelper compares file types against it by identity.
     */
    @JvmField
    val INSTANCE = OCFileType()
  }
}

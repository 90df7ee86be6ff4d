/*
 * Registers the CMake file type for the CMake language; its description comes from CMakePsiBundle
 * and its default extension is cmake.
 */
package com.jetbrains.cmake

import com.intellij.openapi.fileTypes.LanguageFileType
import javax.swing.Icon

/**
 * CMakeLists.txt files and *.cmake scripts.
 */
class CMakeListsFileType private constructor() : LanguageFileType(CMakeLanguage) {
  override fun getName(): String = "CMake"

  override fun getDescription(): String = CMakePsiBundle.message("filetype.cmake.description")

  override fun getDefaultExtension(): String = "cmake"

  override fun getIcon(): Icon? = null

  companion object {
    /**
     * The only instance, since the constructor is private.
     */
    @JvmField
    val INSTANCE = CMakeListsFileType()
  }
}

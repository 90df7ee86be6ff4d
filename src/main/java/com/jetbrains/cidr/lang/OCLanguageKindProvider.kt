package com.jetbrains.cidr.lang

import com.intellij.openapi.extensions.ExtensionPointName

/** Offers language kinds; the extensions together give every kind the C/C++ support knows. */
abstract class OCLanguageKindProvider {
  /**
   * The kinds this provider adds to the known ones.
   */
  abstract fun getLanguageKinds(): List<OCLanguageKind>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<OCLanguageKindProvider>("com.jetbrains.cidr.lang.languageKindProvider")
  }
}

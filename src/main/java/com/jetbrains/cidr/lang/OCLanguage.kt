package com.jetbrains.cidr.lang

import com.intellij.lang.Language
import com.intellij.openapi.util.Key

/**
 * The one instance is made here, and the private constructor keeps it so.
 */
class OCLanguage private constructor() : Language("ObjectiveC") {
  companion object {
    private val INSTANCE = OCLanguage()

    /** Set on a project whose C/C++ support is switched off. */
    @JvmField
    val LANGUAGE_SUPPORT_DISABLED: Key<Boolean> = Key.create("OC_LANGUAGE_SUPPORT_DISABLED")

    @JvmStatic
    fun getInstance(): OCLanguage = INSTANCE
  }
}

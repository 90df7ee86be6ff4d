/*
 * A custom code style section, named ClangFormatSettings, with one flag that is false until set.
 */
package com.jetbrains.clangFormat.settings

import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CustomCodeStyleSettings

class ClangFormatSettings(container: CodeStyleSettings) : CustomCodeStyleSettings("ClangFormatSettings", container) {
  @JvmField
  var ENABLED: Boolean = false
}

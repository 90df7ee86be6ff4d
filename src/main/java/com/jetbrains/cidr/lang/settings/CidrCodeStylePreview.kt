/*
 * Provides code-style preview samples by mapping a settings page type to a sample base name and
 * loading that sample's text from a class-relative resource in a folder named after the extension.
 */
package com.jetbrains.cidr.lang.settings

import com.intellij.application.options.CodeStyleAbstractPanel
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider
import org.jetbrains.annotations.NonNls

object CidrCodeStylePreview {
  @JvmStatic
  fun getCodeSample(fileNameWithoutExtension: String, extension: String): String {
    // The path is resolved against this object's class, so ("Spaces", "cpp") reads
    // "cpp/Spaces.cpp".
    return CodeStyleAbstractPanel.readFromFile(this::class.java, "$extension/$fileNameWithoutExtension.$extension")
  }

  @JvmStatic
  @NonNls
  fun getCodeSampleFileName(settingsType: LanguageCodeStyleSettingsProvider.SettingsType): String {
    // Every other settings type falls back to the General sample.
    return when (settingsType) {
      LanguageCodeStyleSettingsProvider.SettingsType.SPACING_SETTINGS -> "Spaces"
      LanguageCodeStyleSettingsProvider.SettingsType.BLANK_LINES_SETTINGS -> "BlankLines"
      LanguageCodeStyleSettingsProvider.SettingsType.INDENT_SETTINGS -> "Indents"
      else -> "General"
    }
  }
}

package com.jetbrains.cidr.lang.daemon.clang.format

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.jetbrains.clangFormat.ClangFormatUtils
import com.jetbrains.clangFormat.settings.ClangFormatSettings

object ClangFormatChangeSettingsProvider {
  /**
   * The ClangFormat state last synced, kept per project.
   */
  private val SYNCED_ENABLED = Key.create<Boolean>("clang.format.synced.enabled")

  /** Fires a ClangFormat change when the settings' ClangFormat state differs from the last one synced, or always when forced. */
  fun syncCurrentClangFormatSettings(project: Project, settings: CodeStyleSettings, force: Boolean) {
    val enabled = settings.getCustomSettings(ClangFormatSettings::class.java).ENABLED
    // The first call always fires, since nothing is stored yet.
    if (!force && project.getUserData(SYNCED_ENABLED) == enabled) return
    // Stored before firing, so a listener that syncs again finds the state unchanged and fires
    // nothing more.
    project.putUserData(SYNCED_ENABLED, enabled)
    ClangFormatUtils.fireClangFormatChanged(project)
  }
}

/*
 * Helpers for clang-format: a project message-bus topic for change notices, the project's base
 * directory as the root, and a way to switch clang-format on or off in the project's code style
 * settings.
 */
package com.jetbrains.clangFormat

import com.intellij.application.options.CodeStyle
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettingsManager
import com.intellij.util.messages.Topic
import com.jetbrains.cidr.lang.daemon.clang.format.ClangFormatChangeSettingsProvider
import com.jetbrains.clangFormat.settings.ClangFormatSettings

object ClangFormatUtils {
  fun interface Listener {
    fun clangFormatChanged()
  }

  @JvmField
  val TOPIC: Topic<Listener> = Topic("ClangFormat changed", Listener::class.java)

  fun getClangFormatRootDir(project: Project): VirtualFile? = project.baseDir

  fun fireClangFormatChanged(project: Project) {
    // syncPublisher delivers the call to every listener on the topic on the calling thread before
    // returning.
    project.messageBus.syncPublisher(TOPIC).clangFormatChanged()
  }

  fun setClangFormatEnabled(project: Project, enabled: Boolean, notifyCodeStyleChanged: Boolean) {
    val settings = CodeStyle.getSettings(project)
    settings.getCustomSettings(ClangFormatSettings::class.java).ENABLED = enabled
    // With notification, the code style settings manager announces the change; otherwise the
    // updated settings go only to ClangFormatChangeSettingsProvider.
    if (notifyCodeStyleChanged) {
      CodeStyleSettingsManager.getInstance(project).notifyCodeStyleSettingsChanged()
    }
    else {
      ClangFormatChangeSettingsProvider.syncCurrentClangFormatSettings(project, settings, false)
    }
  }
}

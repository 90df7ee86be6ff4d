/*
 * Sets up clang-format tracking for one project, with every listener bound to a disposable the
 * caller supplies. On activation it tells clangd whether to format and then subscribes to code
 * style changes, clangd on/off changes and virtual file events. Those events become clang-format
 * change notifications, settings syncs or updates to clangd's format flag. A one-time check per
 * project, remembered in project properties, logs whether a clang-format file exists in the root
 * directory and enables clang-format if one does. Disposal tells clangd to stop formatting.
 */
package com.jetbrains.clangFormat.components

import com.intellij.application.options.CodeStyle
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFileEvent
import com.intellij.openapi.vfs.VirtualFileListener
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFilePropertyEvent
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import com.intellij.psi.codeStyle.CodeStyleSettingsManager
import com.intellij.util.application
import com.jetbrains.cidr.lang.daemon.clang.clangd.settings.ClangdSettings
import com.jetbrains.cidr.lang.daemon.clang.clangd.settings.ClangdSettingsListener
import com.jetbrains.cidr.lang.daemon.clang.format.ClangFormatChangeSettingsProvider
import com.jetbrains.cidr.lang.daemon.clang.format.ClangFormatFileUtils
import com.jetbrains.clangFormat.ClangFormatUtils
import com.jetbrains.clangFormat.fus.ClangFormatUsageCollector
import com.jetbrains.clangFormat.settings.ClangFormatSettings
import org.jetbrains.annotations.VisibleForTesting

object ClangFormatTrackerUtils {
  @JvmStatic
  @VisibleForTesting
  fun activateClangFormatTracker(project: Project, disposable: Disposable) {
    // Pushes the current state to clangd before any listener exists, so clangd's flag is correct
    // even if nothing changes later.
    notifyClangdAboutFormatActivity(project, true)
    activateClangdTracker(project, disposable)
    activateClangFormatFileTracker(project, disposable)
    checkClangFormatIsOnByDefaultIfClangFormatFileExists(project)
  }

  @JvmStatic
  fun activateClangFormatFileTracker(project: Project, disposable: Disposable) {
    // Passing disposable removes this listener when the tracker is disposed.
    VirtualFileManager.getInstance().addVirtualFileListener(object : VirtualFileListener {
      override fun propertyChanged(event: VirtualFilePropertyEvent) {
        // A rename counts if either the old or the new name is a clang-format name, so renaming a
        // file to that name or away from it both fire.
        if ("name" == event.propertyName &&
            ((ClangFormatFileUtils.isClangFormatName(event.newValue as String?) ||
             ClangFormatFileUtils.isClangFormatName(event.oldValue as String?)))) {
          ClangFormatUtils.fireClangFormatChanged(project)
        }
      }

      override fun fileCreated(event: VirtualFileEvent) {
        notifyMaybeClangFormatFileChange(event)
      }

      override fun fileDeleted(event: VirtualFileEvent) {
        notifyMaybeClangFormatFileChange(event)
      }

      override fun contentsChanged(event: VirtualFileEvent) {
        notifyMaybeClangFormatFileChange(event)
      }

      fun notifyMaybeClangFormatFileChange(event: VirtualFileEvent) {
        // Creation, deletion and content edits are judged by the file itself rather than by a
        // name.
        if (ClangFormatFileUtils.isClangFormatConfig(event.file)) {
          ClangFormatUtils.fireClangFormatChanged(project)
        }
      }
    }, disposable)
  }
}

/**
 * An absent value reads as true, so only the first call to isFirstCheck for a project sees true.
 */
private const val clangFormatFirstCheck = "cf.first.check.clang-format"

internal fun checkClangFormatIsOnByDefaultIfClangFormatFileExists(project: Project) {
  val clangFormatDir = ClangFormatUtils.getClangFormatRootDir(project) ?: return
  // The root directory is checked before the flag, so a project without one does not use up its
  // one-time check.
  if (!isFirstCheck(project)) return
  if (!ClangFormatFileUtils.hasClangFormatFileInDirectory(clangFormatDir, ".clang-format") &&
      !ClangFormatFileUtils.hasClangFormatFileInDirectory(clangFormatDir, "_clang-format")) {
    ClangFormatUsageCollector.clangFormatFileExistsInImportedProject.log(project, false)
  }
  else {
    ClangFormatUsageCollector.clangFormatFileExistsInImportedProject.log(project, true)
    if (!CodeStyle.getSettings(project).getCustomSettings(ClangFormatSettings::class.java).ENABLED) {
      // Enabling runs later on the event dispatch thread, and only when clang-format is not
      // already on.
      ApplicationManager.getApplication().invokeLater { ClangFormatUtils.setClangFormatEnabled(project, true, true) }
    }
  }
}

internal fun activateClangdTracker(project: Project, disposable: Disposable) {
  val codeStyleSettingsListener = CodeStyleSettingsListener {
    ClangFormatChangeSettingsProvider.syncCurrentClangFormatSettings(project, CodeStyle.getSettings(project), false)
    notifyClangdAboutFormatActivity(project, true)
  }
  CodeStyleSettingsManager.getInstance(project).subscribe(codeStyleSettingsListener, disposable)
  // On disposal pluginOn is false, which always clears clangd's format-via-clangd flag.
  Disposer.register(disposable) { notifyClangdAboutFormatActivity(project, false) }

  project.messageBus.connect(disposable).subscribe(ClangdSettingsListener.TOPIC, object : ClangdSettingsListener {
    override fun onClangdOnChanged(clangdOn: Boolean) {
      // Turning clangd off while clang-format is enabled disables clang-format; every other case
      // only fires a change notification.
      if (!clangdOn && CodeStyle.getSettings(project).getCustomSettings(ClangFormatSettings::class.java).ENABLED) {
        ClangFormatUtils.setClangFormatEnabled(project, false, false)
      }
      else {
        ClangFormatUtils.fireClangFormatChanged(project)
      }
    }
  })
}

internal fun notifyClangdAboutFormatActivity(project: Project, pluginOn: Boolean) {
  if (project.isDisposed) return
  // If the settings object has not been created yet this is null, and formatViaClangd becomes
  // false.
  val clangFormatSettings = CodeStyle.getSettings(project).getCustomSettingsIfCreated(ClangFormatSettings::class.java)
  val formatViaClangd = clangFormatSettings != null && clangFormatSettings.ENABLED && pluginOn
  val clangdSettings = ClangdSettings.getInstance(project)
  clangdSettings.setFormatViaClangd(formatViaClangd)
  // In unit-test mode clangd itself is also switched on whenever formatting via clangd is turned
  // on; it is never switched off here.
  if (formatViaClangd && application.isUnitTestMode) {
    clangdSettings.setClangdEnabled(true)
  }
}

private fun isFirstCheck(project: Project): Boolean {
  val projectProperties = PropertiesComponent.getInstance(project)
  if (!projectProperties.getBoolean(clangFormatFirstCheck, true)) return false
  // Stores false with a default of true, so the value is persisted and every later call returns
  // false.
  projectProperties.setValue(clangFormatFirstCheck, false, true)
  return true
}

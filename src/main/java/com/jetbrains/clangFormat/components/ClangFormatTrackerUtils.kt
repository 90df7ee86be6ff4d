package com.jetbrains.clangFormat.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFileEvent
import com.intellij.openapi.vfs.VirtualFileListener
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFilePropertyEvent
import com.jetbrains.cidr.lang.daemon.clang.format.ClangFormatFileUtils
import com.jetbrains.clangFormat.ClangFormatUtils

import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.VisibleForTesting

object ClangFormatTrackerUtils {
  @JvmStatic
  @VisibleForTesting
  fun activateClangFormatTracker(project: Project, disposable: Disposable) {
    // Clangd is told the current ClangFormat state before any listener is registered, so it starts
    // in sync.
    notifyClangdAboutFormatActivity(project, true)
    activateClangdTracker(project, disposable)
    activateClangFormatFileTracker(project, disposable)
    checkClangFormatIsOnByDefaultIfClangFormatFileExists(project)
  }

  @JvmStatic
  fun activateClangFormatFileTracker(project: Project, disposable: Disposable) {
    VirtualFileManager.getInstance().addVirtualFileListener(object : VirtualFileListener {
      override fun propertyChanged(event: VirtualFilePropertyEvent) {
        // A rename counts if either the old or the new name is a ClangFormat name, so renaming a
        // config away also fires a change.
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

      // Creation, deletion and content edits fire a change only when the affected file is itself a
      // ClangFormat config.
      fun notifyMaybeClangFormatFileChange(event: VirtualFileEvent) {
        val vfChangedFile = event.file
        if (ClangFormatFileUtils.isClangFormatConfig(vfChangedFile)) {
          ClangFormatUtils.fireClangFormatChanged(project)
        }
      }
    }, disposable)
  }
}

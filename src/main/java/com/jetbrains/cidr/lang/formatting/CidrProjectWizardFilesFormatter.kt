/*
 * Base for extensions, found through the extension point name, that reformat files made by a
 * project wizard. Subclasses implement reformatProjectFiles and can use the helpers.
 * reformatTextFiles runs reformatTextFile on each file, which reformats the whole text of the
 * file's PSI view. runFormatAction wraps a runnable in a named write command.
 */
package com.jetbrains.cidr.lang.formatting

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.psi.codeStyle.CodeStyleManager
import com.jetbrains.cidr.lang.CidrLangBundle
import com.jetbrains.cidr.lang.OCFileTypeHelpers

abstract class CidrProjectWizardFilesFormatter {
  abstract fun reformatProjectFiles(files: List<VirtualFile>, project: Project)

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<CidrProjectWizardFilesFormatter> = ExtensionPointName.create("cidr.lang.projectWizardFilesFormatter")
  }

  protected fun isSourceFile(file: VirtualFile) = OCFileTypeHelpers.isHeaderFile(file.path) || OCFileTypeHelpers.isSourceFile(file.path)

  fun reformatTextFiles(files: Collection<VirtualFile>, logger: Logger, project: Project) {
    for (file in files) {
      reformatTextFile(file, logger, project)
    }
  }

  protected fun reformatTextFile(file: VirtualFile, logger: Logger, project: Project) {
    // Write access is required here. A runnable passed to runFormatAction runs inside a write
    // command.
    logger.assertTrue(ApplicationManager.getApplication().isWriteAccessAllowed)
    // A file with no PSI view is skipped without a log entry.
    PsiManager.getInstance(project).findFile(file)?.let {
      // The range 0 to textLength covers the entire file.
      CodeStyleManager.getInstance(project).reformatText(it, 0, it.textLength)
    }
  }

  protected fun runFormatAction(project: Project, formatRunnable: Runnable) {
    WriteCommandAction.runWriteCommandAction(project, CidrLangBundle.message("project.wizard.format.source.files"), null, formatRunnable)
  }
}

package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.lang.LanguageUtils

/** Whether the C/C++ support of a project handles a file. */
object OCSupportedFileChecker {
  /**
   * False for every file while C/C++ support is disabled for the project.
   */
  @JvmStatic
  fun isSupported(project: Project, file: VirtualFile) =
    LanguageUtils.getInstance().let { !it.isCppSupportDisabled(project) && it.isSupportedFile(file) }
}

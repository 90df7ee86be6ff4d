package com.jetbrains.cmake.psi.util

import com.intellij.psi.PsiElement

object CMakeFileLocationUtil {
  /** The element's file relative to the project folder, and its line when [withLine]. */
  fun getLocationInFile(element: PsiElement, withLine: Boolean): String {
    // The path is relative to the project folder. A file outside it keeps its full path.
    val path = element.containingFile.virtualFile.path.removePrefix(element.project.basePath + "/")
    // The line is 1-based: one more than the number of \n before the offset.
    return if (withLine) path + ":" + (element.containingFile.text.take(element.textOffset).count { it == '\n' } + 1) else path
  }
}

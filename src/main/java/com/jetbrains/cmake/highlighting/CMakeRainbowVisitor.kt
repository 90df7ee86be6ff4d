/*
 * Gives variable names and plain unquoted arguments rainbow colors keyed by their name text, so
 * equal names share a color within the file. String-like arguments, properties, reserved literals
 * and numbers are left out.
 */
package com.jetbrains.cmake.highlighting

import com.intellij.codeInsight.daemon.RainbowVisitor
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNamedElement
import com.jetbrains.cmake.completion.contributors.providers.CMakeKnownLiteralsProvider
import com.jetbrains.cmake.documentation.isProperty
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeFile
import com.jetbrains.cmake.psi.CMakeVariableName

class CMakeRainbowVisitor : RainbowVisitor() {
  override fun suitableForFile(psiFile: PsiFile): Boolean {
    return psiFile is CMakeFile
  }

  override fun visit(element: PsiElement) {
    if (element is CMakeVariableName || element is CMakeArgument && !element.isStringLikeArgument && !element.isProperty) {
      addMarkup(element)
    }
  }

  private fun addMarkup(element: PsiNamedElement) {
    val id = element.name
    // Skipping reserved and numeric names leaves them with the colors CMakeHighlighterAnnotator
    // gives them.
    if (id == null || CMakeKnownLiteralsProvider.isReserved(id) || CMakeKnownLiteralsProvider.isNumeric(id)) {
      return
    }
    val context = element.containingFile ?: return
    addInfo(getInfo(context, element, id, null))
  }

  /**
   * A fresh instance is returned, so each clone starts without the collected state of another
   * pass.
   */
  override fun clone(): HighlightVisitor {
    return CMakeRainbowVisitor()
  }
}

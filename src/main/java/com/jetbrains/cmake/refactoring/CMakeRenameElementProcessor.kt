/*
 * Decides which CMake arguments the rename refactoring handles and rebuilds the rename set for
 * them. canProcessElement accepts a CMakeArgument that is a target definition name, a target
 * reference name or a command definition name. prepareRenaming then discards whatever the platform
 * already put in allRenames. It refills it with every declaration found in the search scope for
 * that target or function/macro name, each mapped to the new name. The searches go through
 * runInModal, which wraps them in a read action under a blocking modal progress, or runs them
 * directly in unit test mode.
 */
package com.jetbrains.cmake.refactoring

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.psi.PsiElement
import com.intellij.psi.search.SearchScope
import com.intellij.refactoring.rename.RenamePsiElementProcessor
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.util.CMakePsiUtils
import com.jetbrains.cmake.psi.util.CMakeTargetUtils
import com.jetbrains.cmake.resolve.searchCMakeFunctionAndMacroDeclarations
import com.jetbrains.cmake.resolve.searchCMakeTargetDeclarations

class CMakeRenameElementProcessor : RenamePsiElementProcessor() {
  override fun canProcessElement(element: PsiElement): Boolean {
    return element is CMakeArgument &&
           (isTargetElement(element) || element.isCommandDefinitionName)
  }

  override fun prepareRenaming(element: PsiElement,
                               newName: String,
                               allRenames: MutableMap<PsiElement, String>,
                               scope: SearchScope) {
    if (element is CMakeArgument) {
      if (isTargetElement(element)) {
        // Replace the collected elements with the target declarations found in the given scope.
        val targetName = CMakeTargetUtils.getCMakeTargetName(element) ?: return
        allRenames.clear()
        runInModal(element.project) {
          searchCMakeTargetDeclarations(targetName, scope)
        }.forEach { targetElement -> allRenames[targetElement] = newName }
      }
      else if (element.isCommandDefinitionName) {
        allRenames.clear()
        runInModal(element.project) {
          searchCMakeFunctionAndMacroDeclarations(CMakePsiUtils.getLiteralText(element), scope)
        }.forEach { macroElement -> allRenames[macroElement] = newName }
      }
    }
  }

  /**
   * Runs the block in a read action under a modal progress, or directly in unit test mode.
   */
  private fun <T> runInModal(project: Project, runnable: () -> T): T {
    // In unit test mode the block runs on the calling thread without the read action that the
    // other path takes.
    if (ApplicationManager.getApplication().isUnitTestMode) return runnable.invoke()
    return runWithModalProgressBlocking(project, CMakePsiBundle.message("modal.progress.title.finding.declarations")) {
      readAction(runnable)
    }
  }

  private fun isTargetElement(element: PsiElement): Boolean {
    return element is CMakeArgument &&
           (element.isCMakeTargetDefinitionName ||
            element.isCMakeTargetReferenceName)
  }
}

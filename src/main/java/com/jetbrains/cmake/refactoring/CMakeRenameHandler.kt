/*
 * Picks the element a CMake rename should start from and hands it to the platform rename handler.
 * The handler is offered only when the element under the caret sits inside a CMake argument or
 * command name. invoke finds the caret element with getPsiElement and maps it with
 * computeReferencedElement, under a read action and modal progress, or directly in unit test mode.
 * It then passes the result as PSI_ELEMENT in a data context layered over the original one.
 * computeReferencedElement turns command calls and end-command names into their function or macro
 * definition and keeps definition names as they are. It resolves target references to their
 * definition and yields null for targets declared by externalproject_add_steptargets.
 */
package com.jetbrains.cmake.refactoring

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.refactoring.rename.PsiElementRenameHandler
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandNameMixin
import com.jetbrains.cmake.psi.util.CMakePsiUtils
import org.jetbrains.annotations.VisibleForTesting

/**
 * <p>
 *   Handler for the rename function is used to determine the element from which the rename starts.
 *   Targets declared by externalproject_add_steptargets are excluded.
 * </p>
 */
class CMakeRenameHandler : PsiElementRenameHandler() {
  override fun isAvailableOnDataContext(dataContext: DataContext): Boolean {
    val element = getPsiElement(dataContext) ?: return false
    if (PsiTreeUtil.getParentOfType(element, CMakeArgument::class.java, true) == null &&
        PsiTreeUtil.getParentOfType(element, CMakeCommandNameMixin::class.java, true) == null) {
      return false
    }

    return true
  }

  override fun invoke(project: Project, editor: Editor?, file: PsiFile?, dataContext: DataContext) {
    val referencedElement = if (ApplicationManager.getApplication().isUnitTestMode) {
      val element = getPsiElement(dataContext)
      if (element != null) computeReferencedElement(element) else null
    } else {
      runWithModalProgressBlocking(project, CMakePsiBundle.message("modal.progress.title.finding.declarations")) {
        readAction {
          val element = getPsiElement(dataContext) ?: return@readAction null
          computeReferencedElement(element)
        }
      }
    }
    // The computed element overrides PSI_ELEMENT while every other key still comes from the parent
    // context; it may be null when no suitable element was found.
    super.invoke(
      project, editor, file,
      SimpleDataContext.builder()
        .setParent(dataContext)
        .add(CommonDataKeys.PSI_ELEMENT, referencedElement)
        .build()
    )
  }
}

@VisibleForTesting
fun getPsiElement(dataContext: DataContext): PsiElement? {
  val editor: Editor = CommonDataKeys.EDITOR.getData(dataContext) ?: return null
  val file: PsiFile = CommonDataKeys.PSI_FILE.getData(dataContext) ?: return null
  // Returns the leaf at the caret offset, or null when the context lacks an editor or a file.
  return file.findElementAt(editor.caretModel.offset)
}

private fun resolveFirst(reference: PsiPolyVariantReference?, shouldMeet: (PsiElement?) -> Boolean): PsiElement? {
  if (reference == null) return null
  val resolves = reference.multiResolve(false)
  // This is all-or-nothing: if any resolve result fails the predicate, nothing is returned. For
  // example, with two candidates where one is declared by externalproject_add_steptargets and one
  // is not, the rename gets no element. An empty resolve result also yields null.
  if (resolves.any { !shouldMeet(it.element) }) return null
  return resolves.firstOrNull()?.element
}

@VisibleForTesting
fun computeReferencedElement(element: PsiElement): PsiElement? {
  val commandName = PsiTreeUtil.getParentOfType(element, CMakeCommandNameMixin::class.java, true)
  if (commandName != null) { // find function name
    return resolveFirst(commandName.reference) { it is CMakeArgument && it.isCommandDefinitionName }
  }
  val argument = PsiTreeUtil.getParentOfType(element, CMakeArgument::class.java, true) ?: return null
  if (argument.isCommandDefinitionName) {
    return argument
  }
  else if (argument.isEndCommandDefinitionName(false)) {
    return resolveFirst(argument.reference) { it is CMakeArgument && it.isCommandDefinitionName }
  }
  else if (argument.isCMakeTargetDefinitionName) {
    val commandString = CMakePsiUtils.findCommandName(argument.parentCommandArguments.command)
    // The command name is compared case-insensitively, as CMake command names are
    // case-insensitive.
    if (commandString != null && commandString.equals("externalproject_add_steptargets", true)) {
      return null
    }
    return argument
  }
  else if (argument.isCMakeTargetReferenceName) {
    return resolveFirst(argument.reference) { element ->
      element is CMakeArgument && element.isCMakeTargetDefinitionName &&
      element.parentCommandArguments.command.let { command ->
        val commandString = CMakePsiUtils.findCommandName(command)
        // The step-target exclusion is checked on the resolved declaration's command; a missing
        // command name does not block the rename.
        commandString == null || !commandString.equals("externalproject_add_steptargets", true)
      }
    }
  }

  return null
}

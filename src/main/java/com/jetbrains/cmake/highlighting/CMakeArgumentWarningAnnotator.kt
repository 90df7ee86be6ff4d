/*
 * Warns when the first argument of add_executable, compared case-insensitively, equals one of the
 * names in usedCMakeNames, which are files and directories that CMake and Ninja write into a build
 * tree.
 */
package com.jetbrains.cmake.highlighting

import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommand
import com.jetbrains.cmake.psi.util.CMakePsiUtils

class CMakeArgumentWarningAnnotator : Annotator, DumbAware {
  override fun annotate(element: PsiElement, holder: AnnotationHolder) {
    if (element !is CMakeArgument || element.cMakeLiteral == null) {
      return
    }

    // The command is expected two levels up from the argument; any other grandparent skips the
    // check.
    val command = element.parent?.parent
    if (command !is CMakeCommand) {
      return
    }

    val commandName = CMakePsiUtils.findCommandName(command)

    if (commandName == "add_executable" && command.firstArgument == element) {
      // Lowercasing lets an argument such as CMakeCache.txt match "cmakecache.txt".
      if (usedCMakeNames.contains(StringUtil.toLowerCase(element.cMakeLiteral?.text))) {
        holder.newAnnotation(HighlightSeverity.WARNING, CMakePsiBundle.message("cmake.command.arguments.mismatched.target", element.cMakeLiteral?.text)).create()
      }
    }
  }
}

/**
 * Entries must stay lowercase, because lookups lowercase the argument first.
 */
internal val usedCMakeNames: Set<String> = setOf(
  ".cmake",
  "cmakefiles",
  "testing",
  "ninja_deps",
  "ninja_log",
  "build.ninja",
  "cmake_install.cmake",
  "cmakecache.txt"
)

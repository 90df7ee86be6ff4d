package com.jetbrains.cmake.resolve

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.cmake.CMakeListsFileType
import com.jetbrains.cmake.completion.contributors.providers.CMakeStandardCommands
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommand
import com.jetbrains.cmake.psi.CMakeElement
import com.jetbrains.cmake.psi.CMakeRoutine
import com.jetbrains.cmake.psi.util.CMakePsiUtils
import com.jetbrains.cmake.psi.util.CMakeTargetUtils
import java.lang.invoke.MethodHandles

/**
 * Collects the CMake PSI roots for a scope; files that do not resolve to a CMakeElement are
 * dropped.
 */
fun getCMakeElements(scope: SearchScope): List<CMakeElement> {
  return when (scope) {
    is GlobalSearchScope -> {
      // A global scope with no project cannot resolve PSI files, so it yields no elements.
      val project = scope.project ?: return emptyList()

      // Files are sorted by path, ignoring case, so the result order does not depend on index
      // order.
      FileTypeIndex.getFiles(CMakeListsFileType.INSTANCE, scope)
        .sortedWith { vf1, vf2 -> vf1.path.compareTo(vf2.path, ignoreCase = true) }
        .mapNotNull {
          // Cancellation is checked once per file, because loading PSI for many files can take a
          // long time.
          ProgressManager.checkCanceled()
          PsiManager.getInstance(project).findFile(it)
        }
        .filterIsInstance<CMakeElement>()
    }

    is LocalSearchScope -> scope
      .scope
      .filterIsInstance<CMakeElement>()

    else -> {
      // Only global and local scopes are supported; any other scope logs a warning and yields
      // nothing, never an exception.
      LOG.warn("Unsupported scope type: " + scope.javaClass.name)
      return emptyList()
    }
  }
}

private fun searchCMakeTargetDeclarationsInElement(targetName: String?,
                                                   element: CMakeElement): List<CMakeArgument> {
  ProgressManager.checkCanceled()
  return PsiTreeUtil.collectElementsOfType(element, CMakeCommand::class.java)
    .flatMap {
      ProgressManager.checkCanceled()
      CMakeTargetUtils.getTargetDefinitionArguments(it)
    }
    .let { candidates ->
      if (targetName == null) candidates
      else {
        // Matching happens on the collected definition arguments, so a command defining several
        // targets contributes only the matching ones.
        candidates.filter {
          ProgressManager.checkCanceled()
          CMakeTargetUtils.getCMakeTargetName(it) == targetName
        }
      }
    }
}

/**
 * Only routines whose command is function or macro and that have a first argument are kept; a null
 * name returns all of them.
 */
private fun searchCMakeFunctionAndMacroDeclarationsInElement(name: String?,
                                                             element: CMakeElement): List<CMakeArgument> {
  ProgressManager.checkCanceled()
  return PsiTreeUtil.collectElementsOfType(element, CMakeRoutine::class.java)
    .filter {
      ProgressManager.checkCanceled()
      (CMakeStandardCommands.isCommand(CMakeStandardCommands.FUNCTION, CMakePsiUtils.findCommandName(it)) ||
       CMakeStandardCommands.isCommand(CMakeStandardCommands.MACRO, CMakePsiUtils.findCommandName(it))) &&
      it.firstArgument != null
    }
    .map {
      // It is safe because we have checked it
      it.firstArgument!!
    }
    .let { candidates ->
      if (name == null) candidates
      else {
        // Function and macro names are matched case-insensitively, while target names are matched
        // with exact equality.
        candidates.filter { StringUtil.equalsIgnoreCase(CMakePsiUtils.getLiteralText(it), name) }
      }
    }
}

/**
 * Searches [SearchScope] for CMake target declarations.
 *
 * @param targetName Name of CMake targets to search; null means all target names.
 * @param scope Scope of searching; global ([GlobalSearchScope]) and local ([LocalSearchScope]) scopes are supported.
 * @return List of target names
 */
fun searchCMakeTargetDeclarations(targetName: String?,
                                  scope: SearchScope): List<CMakeArgument> {
  // Results are concatenated per element in the order given by getCMakeElements.
  return getCMakeElements(scope)
    .flatMap { searchCMakeTargetDeclarationsInElement(targetName, it) }
}

/**
 * Searches [SearchScope] for CMake functions and macros.
 *
 * @param commandName Name of CMake function or macros to search; null means all functions and macros.
 * @param scope Scope of searching; global ([GlobalSearchScope]) and local ([LocalSearchScope]) scopes are supported.
 * @return List of function and macro name arguments
 */
fun searchCMakeFunctionAndMacroDeclarations(commandName: String?,
                                            scope: SearchScope): List<CMakeArgument> {
  return getCMakeElements(scope)
    .flatMap { searchCMakeFunctionAndMacroDeclarationsInElement(commandName, it) }
}

/**
 * The logger is keyed by the file's generated class, found through a method-handle lookup.
 */
private val LOG: Logger = Logger.getInstance(MethodHandles.lookup().lookupClass())

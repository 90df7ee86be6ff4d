package com.jetbrains.cmake.refactoring

import com.intellij.lang.refactoring.NamesValidator
import com.intellij.openapi.project.Project

/** A CMake identifier, as a command, function or macro is named (cmake-language(7)). */
class CMakeNamesValidator : NamesValidator {
  override fun isIdentifier(name: String, project: Project?): Boolean = IDENTIFIER.matches(name)
}

/**
 * A letter or underscore first, then letters, digits and underscores; 1abc and a-b fail.
 */
private val IDENTIFIER = Regex("[A-Za-z_][A-Za-z0-9_]*")

/*
 * Represents a built-in CMake command as a standalone leaf token that holds only its name, so
 * resolve results for built-ins can be compared and hashed by that name.
 */
package com.jetbrains.cmake.resolve.command

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.impl.source.tree.LeafElement
import com.jetbrains.cmake.psi.CMakeTokenTypes

/** A built-in command, in no file; equal by name. */
class CMakeStandardCommandElement(private val project: Project, name: String) : LeafElement(CMakeTokenTypes.ID, name), PsiNamedElement {
  override fun getName(): String = text

  override fun getProject() = project

  /**
   * The project is ignored, so two instances made for the same name are equal and hash alike.
   */
  override fun equals(other: Any?) = other is CMakeStandardCommandElement && other.text == text

  override fun hashCode() = text.hashCode()

  override fun toString() = "standard command $text"
}

@file:JvmName("CMakeDefinitionsSearchKt")

package com.jetbrains.cmake.resolve

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommandName
import com.jetbrains.cmake.psi.CMakeRoutine

/**
 * Only a CMakeArgument that names a target definition or a command definition counts as a
 * declaration.
 */
internal fun PsiElement.isDeclaration(): Boolean {
  return this is CMakeArgument &&
          (this.isCMakeTargetDefinitionName() || this.isCommandDefinitionName())
}

internal fun PsiElement.getDefinition(): PsiElement? {
  return when {
    // A target name reports its grandparent, whereas a command name reports its enclosing
    // CMakeRoutine.
    this is CMakeArgument && this.isCMakeTargetDefinitionName() -> this.parent.parent
    this is CMakeArgument && this.isCommandDefinitionName() -> PsiTreeUtil.getParentOfType(this, CMakeRoutine::class.java)
    else -> null
  }
}

/**
 * Only arguments and command names are asked for a reference; any other element yields null.
 */
internal fun PsiElement.findReference(): PsiReference? {
  return when (this) {
    is CMakeArgument -> this.reference
    is CMakeCommandName -> this.reference
    else -> null
  }
}

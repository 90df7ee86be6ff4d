/*
 * Command-name node whose reference resolves the invoked command.
 */
package com.jetbrains.cmake.psi

import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.tree.IElementType
import com.jetbrains.cmake.psi.impl.CMakeElementImpl
import com.jetbrains.cmake.resolve.command.CMakeCommandPsiReference

/**
 * The name of a command invocation.
 */
open class CMakeCommandNameMixin(type: IElementType) : CMakeElementImpl(type), CMakeCommandName {
  /**
   * A new reference is built on each call and spans the whole name text.
   */
  override fun getReference(): PsiPolyVariantReference = CMakeCommandPsiReference(this)
}

package com.jetbrains.cmake.psi

import com.intellij.psi.tree.IElementType
import com.jetbrains.cmake.psi.impl.CMakeElementImpl

/**
 * The name of a command invocation.
 */
open class CMakeCommandNameMixin(type: IElementType) : CMakeElementImpl(type), CMakeCommandName

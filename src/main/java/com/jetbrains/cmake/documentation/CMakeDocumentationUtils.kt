package com.jetbrains.cmake.documentation

import com.jetbrains.cmake.docsInfo.CMakeDocsInfoProvider
import com.jetbrains.cmake.psi.CMakeArgument

/** The argument names a documented CMake property. */
val CMakeArgument.isProperty: Boolean
  get() = name in CMakeDocsInfoProvider.getInstance().properties

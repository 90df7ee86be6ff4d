/*
 * The CMake language singleton, with id CMake, which CMakeListsFileType binds to.
 */
package com.jetbrains.cmake

import com.intellij.lang.Language

object CMakeLanguage : Language("CMake")

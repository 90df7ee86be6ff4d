package com.jetbrains.cmake.highlighting

/**
 * Entries must stay lower-case, since the target name is lower-cased before lookup.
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

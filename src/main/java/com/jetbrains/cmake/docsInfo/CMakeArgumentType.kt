/*
 * The two kinds of documented command argument; the signature parser builds Value for
 * placeholders.
 */
package com.jetbrains.cmake.docsInfo

enum class CMakeArgumentType {
  Value,
  Complex
}

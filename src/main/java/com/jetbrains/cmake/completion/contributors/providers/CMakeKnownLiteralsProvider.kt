package com.jetbrains.cmake.completion.contributors.providers

/**
 * CMake's constants: numbers, and the named boolean constants as the documentation writes them.
 */
object CMakeKnownLiteralsProvider {
  private val RESERVED = setOf("ON", "OFF", "TRUE", "FALSE", "YES", "NO", "Y", "N", "IGNORE", "NOTFOUND")
  /**
   * Integers or dotted versions, optionally signed: "3", "-1" and "3.10.2" match, while ".5" and
   * "1." do not.
   */
  private val NUMBER = Regex("[+-]?\\d+(\\.\\d+)*")

  fun isNumeric(text: String?): Boolean = text != null && NUMBER.matches(text)

  fun isReserved(text: String?): Boolean =
    text != null && (text in RESERVED || text.endsWith("-NOTFOUND"))
}

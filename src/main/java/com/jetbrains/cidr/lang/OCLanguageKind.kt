package com.jetbrains.cidr.lang

/**
 * A C-family language a file is written in; the lexer takes its keywords from it.
 */
interface OCLanguageKind {
  val displayName: String
  val isCpp: Boolean
  val isObjC: Boolean

  companion object {
    /** The kind of a file that is in none of the C-family languages. */
    @JvmField
    val UNKNOWN: OCLanguageKind = object : OCLanguageKind {
      override val displayName = "Unknown"
      override val isCpp = false
      override val isObjC = false
    }
  }
}

package com.jetbrains.cmake.docsInfo

/**
 * An argument of a documented command signature: a placeholder such as `<target>`, or a [CMakeComplexArgument].
 */
open class CMakeCommandArgument(val type: CMakeArgumentType, val isOptional: Boolean, private val text: String = "") {
  /** The signature's text of the argument, or in regex mode a pattern for it followed by one space. */
  fun toText(regex: Boolean, shorten: Boolean): String {
    val inner = toTextInner(regex, shorten)
    return when {
      !isOptional -> inner
      // A non-optional argument in regex mode gives "\S+ ", and an optional one gives "(?:\S+ )?".
      // In plain text, "<dir>" shows as "[<dir>]".
      regex -> "(?:$inner)?"
      else -> "[$inner]"
    }
  }

  open fun toTextInner(regex: Boolean, shorten: Boolean): String = if (regex) "\\S+ " else text
}

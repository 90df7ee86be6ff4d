/*
 * Renders a CMake argument as an optional keyword followed by nested arguments, either as display
 * text or as a regex fragment.
 */
package com.jetbrains.cmake.docsInfo

class CMakeComplexArgument(
  isOptional: Boolean,
  val keyword: String?
) : CMakeCommandArgument(CMakeArgumentType.Complex, isOptional) {

  var additionalArguments: List<CMakeCommandArgument> = emptyList()

  override fun toTextInner(regex: Boolean, shorten: Boolean): String {
    val result = StringBuilder()
    if (!keyword.isNullOrEmpty()) {
      result.append(keyword)
    }

    // In regex mode a space follows a non-empty keyword even with no nested arguments, and nested
    // parts are joined with nothing between them.
    if (!keyword.isNullOrEmpty() && (additionalArguments.isNotEmpty() || regex)) {
      result.append(" ")
    }

    if (additionalArguments.isNotEmpty()) {
      result.append(additionalArguments.joinToString(if (regex) "" else " ") { it.toText(regex, shorten) })
    }

    return result.toString()
  }
}

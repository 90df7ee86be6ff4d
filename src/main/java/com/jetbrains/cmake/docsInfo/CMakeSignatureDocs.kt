package com.jetbrains.cmake.docsInfo

import kotlinx.serialization.Serializable

/**
 * One signature of a command as its documentation writes it, e.g. `add_subdirectory(source_dir [binary_dir] [EXCLUDE_FROM_ALL])`.
 */
@Serializable
data class CMakeSignatureDocs(val signature: String) {
  val name: String
    get() = signature.substringBefore('(').trim()

  /** Upper-case words (and `<A|B>` choices) are keywords, `[...]` groups are optional, anything else is a placeholder. */
  val arguments: List<CMakeCommandArgument>
    get() = parse(TOKEN.findAll(signature.substringAfter('(').substringBeforeLast(')')).map { it.value }.iterator())
}

/**
 * A token is a single [, ] or |, a whole <...>, or a run of other non-space characters.
 */
private val TOKEN = Regex("""[\[\]|]|<[^>]*>|[^\s\[\]<>|]+""")
private val KEYWORD = Regex("[A-Z][A-Z0-9_]*")

private fun parse(tokens: Iterator<String>): List<CMakeCommandArgument> {
  val result = mutableListOf<CMakeCommandArgument>()
  while (tokens.hasNext()) {
    val token = tokens.next()
    // "<A|B>" gives [A, B], and "FOO" gives [FOO].
    val choices = token.removeSurrounding("<", ">").split('|')
    when {
      // Ends the group opened by the recursive call at "[". At top level, a stray "]" stops
      // parsing.
      token == "]" -> break
      token == "[" -> result += CMakeComplexArgument(true, null).apply { additionalArguments = parse(tokens) }
      token == "|" -> {}
      // A bare upper-case word, or <A|B> with several keyword choices, becomes keywords.
      // "<TARGET>" alone and "<dir>" stay placeholders.
      choices.all { KEYWORD.matches(it) } && token.startsWith("<") == choices.size > 1 -> choices.mapTo(result) { CMakeComplexArgument(false, it) }
      else -> result += CMakeCommandArgument(CMakeArgumentType.Value, false, token)
    }
  }
  return result
}

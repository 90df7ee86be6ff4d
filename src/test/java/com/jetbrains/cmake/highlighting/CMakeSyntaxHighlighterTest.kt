/*
 * Checks the lexer's tokens and colour keys as the "highlight" command prints them, "[start,end)
 * TYPE 'text' [keys]". For example "# c" fills [0,3) and the newline at 3 is dropped as
 * whitespace, so IF starts at 4. IF gets KEYWORD while add_library gets COMMAND, ${ and } get
 * VALID_STRING_ESCAPE, and the stray @ is a BAD_CHARACTER with INVALID_STRING_ESCAPE.
 */
package com.jetbrains.cmake.highlighting

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import java.nio.file.Files
import java.nio.file.Path

class CMakeSyntaxHighlighterTest {
  @Test
  fun `each token gets its colour key`(@TempDir dir: Path) {
    Files.writeString(dir.resolve("CMakeLists.txt"), "# c\nIF(\"s\" \${v} [[b]])\nadd_library(x) @\n")
    // Token lines start with "["; dropping whitespace tokens leaves gaps in the offsets, such as
    // between 10 and 11.
    val tokens = Main.run(dir.toString(), "highlight", "CMakeLists.txt").filter { it.startsWith("[") && "WHITE_SPACE" !in it }
    assertEquals(listOf(
      "[0,3) COMMENT '# c' [CMAKE.LINE_COMMENT]",
      "[4,6) IF 'IF' [CMAKE.KEYWORD]",
      "[6,7) LPAR '(' [CMAKE.PARENTHESES]",
      "[7,8) QUOTE '\"' [CMAKE.ARGUMENT_STRING]",
      "[8,9) LITERAL 's' [CMAKE.ARGUMENT_LITERAL_GENERAL]",
      "[9,10) QUOTE '\"' [CMAKE.ARGUMENT_STRING]",
      "[11,13) VARIABLE_REFERENCE_START '\${' [CMAKE.VALID_STRING_ESCAPE]",
      "[13,14) VARIABLE_NAME 'v' [CMAKE.ARGUMENT_LITERAL_GENERAL]",
      "[14,15) VARIABLE_REFERENCE_END '}' [CMAKE.VALID_STRING_ESCAPE]",
      "[16,18) BRACKET_ARG_START '[[' [CMAKE.BRACKETS]",
      "[18,19) BRACKET_LITERAL 'b' [CMAKE.ARGUMENT_LITERAL_GENERAL]",
      "[19,21) BRACKET_ARG_END ']]' [CMAKE.BRACKETS]",
      "[21,22) RPAR ')' [CMAKE.PARENTHESES]",
      "[23,34) ID 'add_library' [CMAKE.COMMAND]",
      "[34,35) LPAR '(' [CMAKE.PARENTHESES]",
      "[35,36) LITERAL 'x' [CMAKE.ARGUMENT_LITERAL_GENERAL]",
      "[36,37) RPAR ')' [CMAKE.PARENTHESES]",
      "[38,39) BAD_CHARACTER '@' [CMAKE.INVALID_STRING_ESCAPE]",
    ), tokens)
  }
}

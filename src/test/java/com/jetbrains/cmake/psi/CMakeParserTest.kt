/*
 * Checks the CMake PSI tree. parse writes the text to a file in the temp directory, opens the
 * project and returns that file's PSI as a CMakeFile. dump renders a subtree as indented element
 * types, with leaves followed by their text and whitespace skipped. The tests cover block nesting,
 * blocks left unclosed, each argument kind and lexer corner cases.
 */
package com.jetbrains.cmake.psi

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.impl.source.tree.LeafElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

class CMakeParserTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Opens the project anew on each call; the cast fails for a file not parsed as CMake, and
   * build.cmake below passes it.
   */
  private fun parse(text: String, name: String = "CMakeLists.txt"): CMakeFile {
    Files.writeString(dir.resolve(name), text)
    val project = Projects.open(dir)
    return PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve(name))) as CMakeFile
  }

  /**
   * Whitespace gives an empty string; a leaf prints its type and text, anything else prints its
   * type and then its children two spaces deeper.
   */
  private fun dump(element: PsiElement, indent: String = ""): String = when {
    element is PsiWhiteSpace -> ""
    element is LeafElement -> "$indent${element.node.elementType} '${element.text}'\n"
    else -> "$indent${element.node.elementType}\n" + element.children.joinToString("") { dump(it, "$indent  ") }
  }

  @Test
  fun `nested blocks hold their commands up to the closing command`() {
    val file = parse("""
      function(f a)
        if(a)
          foreach(x IN ITEMS a)
            while(b)
            endwhile()
          endforeach()
        elseif(c)
        else()
          block()
          endblock()
        endif()
      endfunction(f)
      macro(m)
      endmacro()
    """.trimIndent(), "build.cmake")
    val function = file.children.filterIsInstance<CMakeFunctionCommand>().single()
    // The closing command is reached through the function's own property.
    assertEquals("endfunction(f)", function.cMakeEndFunctionCommand!!.text)
    val ifCommand = function.cMakeCommandList.first() as CMakeIfCommand
    // elseif and else sit in the if's command list as siblings of the nested commands, and endif
    // is its last entry.
    assertEquals(listOf("foreach", "elseif", "else", "block", "endif"), ifCommand.cMakeCommandList.map { it.cMakeCommandName.text })
    assertTrue(ifCommand.cMakeCommandList.last() is CMakeEndIfCommand)
    val foreach = ifCommand.cMakeCommandList.first() as CMakeForeachCommand
    assertEquals("endforeach()", foreach.cMakeEndForeachCommand!!.text)
    assertEquals("endwhile()", (foreach.cMakeCommandList.first() as CMakeWhileCommand).cMakeEndWhileCommand!!.text)
    // Index 3 is block, following the list checked above.
    assertEquals("endblock()", (ifCommand.cMakeCommandList[3] as CMakeBlockCommand).cMakeEndBlockCommand!!.text)
    assertEquals("endmacro()", file.children.filterIsInstance<CMakeMacroCommand>().single().cMakeEndMacroCommand!!.text)
  }

  @Test
  fun `a closing command of an enclosing block leaves the inner block unclosed`() {
    // endfunction closes the function even though the if inside has no endif, and that if gets no
    // commands.
    val function = parse("function(f)\n  if(x)\nendfunction()\n").firstChild as CMakeFunctionCommand
    assertEquals("endfunction()", function.cMakeEndFunctionCommand!!.text)
    val ifCommand = function.cMakeCommandList.first() as CMakeIfCommand
    assertEquals(emptyList<CMakeCommand>(), ifCommand.cMakeCommandList)
    // A while left open at the end of the file has no closing command.
    assertNull(parse("while(1)\n").let { (it.firstChild as CMakeWhileCommand).cMakeEndWhileCommand })
  }

  @Test
  fun `every argument kind`() {
    // One command holding an unquoted argument split by a semicolon and a variable reference, a
    // quoted argument, a level-2 bracket argument containing "]]", a parenthesised argument, a
    // comment, and an argument on the next line.
    val file = parse("set(a;\${b}c \"q \${d}\" [==[x]]y]==] (e) # note\n f)")
    // In the raw string, ${'$'} writes a literal dollar, so '${'$'}{' is the ${ token.
    assertEquals("""
      C_MAKE_COMMAND
        C_MAKE_COMMAND_NAME
          ID 'set'
        C_MAKE_COMMAND_ARGUMENTS
          LPAR '('
          C_MAKE_ARGUMENT
            C_MAKE_LITERAL
              LITERAL 'a'
            SEMI ';'
            VARIABLE_REFERENCE_START '${'$'}{'
            C_MAKE_VARIABLE_NAME
              VARIABLE_NAME 'b'
            VARIABLE_REFERENCE_END '}'
            C_MAKE_LITERAL
              LITERAL 'c'
          C_MAKE_ARGUMENT
            QUOTE '"'
            C_MAKE_LITERAL
              LITERAL 'q '
            VARIABLE_REFERENCE_START '${'$'}{'
            C_MAKE_VARIABLE_NAME
              VARIABLE_NAME 'd'
            VARIABLE_REFERENCE_END '}'
            QUOTE '"'
          C_MAKE_ARGUMENT
            BRACKET_ARG_START '[==['
            C_MAKE_LITERAL
              LITERAL 'x]]y'
            BRACKET_ARG_END ']==]'
          LPAR '('
          C_MAKE_ARGUMENT
            C_MAKE_LITERAL
              LITERAL 'e'
          RPAR ')'
          COMMENT '# note'
          C_MAKE_ARGUMENT
            C_MAKE_LITERAL
              LITERAL 'f'
          RPAR ')'

    """.trimIndent(), dump(file.firstChild))
    val arguments = (file.firstChild as CMakeCommand).cMakeArgumentList
    // An argument's name is its text without quotes or brackets, and (e) is named just e.
    assertEquals(listOf("a;\${b}c", "q \${d}", "x]]y", "e", "f"), arguments.map { it.name })
    // cMakeLiteral gives only the argument's first literal.
    assertEquals("a", arguments.first().cMakeLiteral!!.text)
  }

  @Test
  fun `lexer edge cases`() {
    // A level-1 bracket comment that "]]" does not close, an escaped quote before ${x},
    // $ENV{HOME}, an unquoted a[b], a line comment, and a quote left open at the end.
    val file = parse("#[=[ a ]] b ]=]\nmessage(\"\\\"\${x}\" \$ENV{HOME} a[b] #c\n \"open")
    assertEquals("#[=[ a ]] b ]=]", file.firstChild.text)
    val arguments = file.children.filterIsInstance<CMakeCommand>().single().cMakeArgumentList
    assertEquals(listOf("\\\"\${x}", "\$ENV{HOME}", "a[b]", "open"), arguments.map { it.name })
    // The quoted argument's first literal is the escape itself, a backslash and a quote.
    assertEquals("\\\"", arguments[0].cMakeLiteral!!.text)
  }
}

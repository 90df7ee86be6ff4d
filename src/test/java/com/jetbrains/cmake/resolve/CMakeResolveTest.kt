/*
 * Checks CMake references, completion, go-to and find usages. project writes files under the temp
 * directory, and sample builds a project with a target, a library, a function and a step target
 * from them. resolve opens the project and multi-resolves the reference at a snippet, while run
 * sends an action and the snippet's offset to the program.
 */
package com.jetbrains.cmake.resolve

import com.intellij.codeInsight.TargetElementUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiPolyVariantReference
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

class CMakeResolveTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Creates parent folders so names like lib/CMakeLists.txt work; files from earlier calls stay in
   * place.
   */
  private fun project(vararg files: Pair<String, String>) = files.forEach { (name, text) ->
    Files.createDirectories(dir.resolve(name).parent)
    Files.writeString(dir.resolve(name), text)
  }

  private fun sample() = project(
    "CMakeLists.txt" to "add_executable(app a.c)\ntarget_link_libraries(app PRIVATE lib m)\nsay_hello(app)\nmessage(hi)\nadd_dependencies(app ext-build missing)\n",
    "lib/CMakeLists.txt" to "add_library(lib STATIC lib.c)\nexternalproject_add_steptargets(ext NO_DEPENDS build)\n",
    "helpers.cmake" to "function(say_hello t)\nendfunction(say_hello)\n")

  /**
   * The offset is the first index of text in the file, or -1 when it is absent.
   */
  private fun run(action: String, file: String, text: String) =
    Main.run(dir.toString(), action, file, Files.readString(dir.resolve(file)).indexOf(text).toString())

  /** What the reference at the text resolves to, as file:text; null where there is no reference. */
  private fun resolve(name: String, text: String): List<String>? {
    // Results show only the file name, not its folder, so "CMakeLists.txt:lib" below is the
    // declaration in lib/CMakeLists.txt.
    val file = PsiManager.getInstance(Projects.open(dir)).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve(name)))!!
    return (TargetElementUtil.findReference(file, file.text.indexOf(text)) as PsiPolyVariantReference?)
      ?.multiResolve(false)?.map { it.element!!.containingFile?.name + ":" + it.element!!.text }
  }

  @Test
  fun `references resolve across files and variants list every target with its file`() {
    sample()
    assertEquals(listOf("CMakeLists.txt:lib"), resolve("CMakeLists.txt", "lib m"))
    assertEquals(listOf("helpers.cmake:say_hello"), resolve("CMakeLists.txt", "say_hello"))
    // message resolves to an element without a containing file, printed as "null".
    assertEquals(listOf("null:message"), resolve("CMakeLists.txt", "message"))
    // ext-build resolves to the build argument of externalproject_add_steptargets(ext ...).
    assertEquals(listOf("CMakeLists.txt:build"), resolve("CMakeLists.txt", "ext-build"))
    // The argument of endfunction resolves to the function's declaration.
    assertEquals(listOf("helpers.cmake:say_hello"), resolve("helpers.cmake", "say_hello)"))
    // Completion offers app, lib and ext-build with their files, but not m or missing.
    assertEquals(listOf("app CMakeLists.txt", "lib lib/CMakeLists.txt", "ext-build lib/CMakeLists.txt"), run("complete", "CMakeLists.txt", "lib m"))
  }

  @Test
  fun `which arguments define and name targets and functions`() {
    project("CMakeLists.txt" to "add_library(alias ALIAS real)\ntarget_link_libraries(PRIVATE)\nset_target_properties(a PROPERTIES b)\n" +
                                "function(message)\nendfunction(other)\nmessage(x)\n")
    val none = emptyList<String>()
    // real after ALIAS and the a of set_target_properties are references that resolve to nothing,
    // while alias, PRIVATE and PROPERTIES have no reference; endfunction(other) does not resolve
    // to function(message), and the call message(x) resolves to the function defined here. The
    // snippet "message(x" is needed because "message" alone first matches inside
    // function(message).
    assertEquals(listOf(none, null, null, none, null, none, listOf("CMakeLists.txt:message")),
                 listOf("real", "alias", "PRIVATE", "a PROP", "PROPERTIES", "other", "message(x").map { resolve("CMakeLists.txt", it) })
  }

  @Test
  fun `go to declaration and implementation land on the defining command`() {
    sample()
    // Positions are 1-based line:column; "add_library(" is 12 characters, so lib is at 1:13, while
    // the implementation points at the whole command from 1:1.
    assertEquals(listOf("declaration lib/CMakeLists.txt:1:13 lib", "implementation lib/CMakeLists.txt:1:1 add_library(lib STATIC lib.c)"),
                 run("goto", "CMakeLists.txt", "lib m"))
    assertEquals(listOf("declaration helpers.cmake:1:10 say_hello", "implementation helpers.cmake:1:1 function(say_hello t)"),
                 run("goto", "CMakeLists.txt", "say_hello"))
  }

  @Test
  fun `find usages lists declarations and uses with their types, and falls back to the name itself`() {
    sample()
    project("other.cmake" to "add_library(lib SHARED b.c)\n")
    // other.cmake adds a second lib declaration; the use at 2:35 follows
    // "target_link_libraries(app PRIVATE ", which is 34 characters.
    assertEquals(listOf("declaration lib/CMakeLists.txt:1:13 lib [Target definition]", "declaration other.cmake:1:13 lib [Target definition]",
                        "usage CMakeLists.txt:2:35 lib [Target reference]"), run("usages", "CMakeLists.txt", "lib m"))
    // endfunction(say_hello) is listed as a usage typed as a function definition.
    assertEquals(listOf("declaration helpers.cmake:1:10 say_hello [Function or macro definition]", "usage CMakeLists.txt:3:1 say_hello [Command call]",
                        "usage helpers.cmake:2:13 say_hello [Function or macro definition]"), run("usages", "helpers.cmake", "say_hello"))
    // missing resolves to nothing, so the name itself is listed as both declaration and usage at
    // 5:32.
    assertEquals(listOf("declaration CMakeLists.txt:5:32 missing [Target reference]", "usage CMakeLists.txt:5:32 missing [Target reference]"),
                 run("usages", "CMakeLists.txt", "missing"))
  }
}

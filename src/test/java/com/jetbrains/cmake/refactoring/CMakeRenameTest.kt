/*
 * Checks renaming of targets and functions through the "rename" command, which takes a file, a
 * caret offset and the new name. It prints a line per changed file or a "refused" line. BeforeEach
 * writes the three files again so each test starts from the same text.
 */
package com.jetbrains.cmake.refactoring

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText

class CMakeRenameTest {
  @TempDir
  lateinit var dir: Path

  private val files = mapOf(
    "CMakeLists.txt" to "add_executable(app main.c)\ntarget_link_libraries(app PRIVATE \"lib\" m)\nsay_hello(app)\n",
    "lib/CMakeLists.txt" to "add_library(lib STATIC a.c)\nif(X)\n  add_library(lib SHARED b.c)\nendif()\nexternalproject_add_steptargets(ext build)\n",
    "helpers.cmake" to "function(say_hello t)\nendfunction(say_hello)\nSAY_HELLO(x)\n")

  @BeforeEach
  fun project() = files.forEach { (name, text) -> dir.resolve(name).parent.createDirectories(); dir.resolve(name).writeText(text) }

  /**
   * The caret goes to the first occurrence of at in the file's current text, so after a rename the
   * snippet must match the new text.
   */
  private fun rename(file: String, at: String, newName: String) =
    Main.run(dir.toString(), "rename", file, text(file).indexOf(at).toString(), newName)

  private fun text(file: String) = dir.resolve(file).readText()

  @Test
  fun `renaming a target or a function rewrites every declaration and use in all files`() {
    // The caret sits on lib inside the quotes of target_link_libraries; renaming it to my-core
    // changes both CMakeLists files, and only the first line of each output is compared.
    assertEquals(listOf("changed CMakeLists.txt", "changed lib/CMakeLists.txt"), rename("CMakeLists.txt", "lib\" m", "my-core").map { it.lines()[0] })
    // "core SHARED" matches "my-core SHARED" left by the first rename, putting the caret inside
    // the new name.
    rename("lib/CMakeLists.txt", "core SHARED", "base")
    // Both add_library declarations are renamed, though one sits inside if(X).
    assertEquals(files["lib/CMakeLists.txt"]!!.replace("(lib ", "(base "), text("lib/CMakeLists.txt"))
    assertEquals(files["CMakeLists.txt"]!!.replace("\"lib\"", "\"base\""), text("CMakeLists.txt"))
    // Each rename starts from a different place, the call, the declaration or the endfunction
    // argument, and uses the name the previous rename left.
    for ((file, at, name) in listOf(Triple("CMakeLists.txt", "say_hello", "greet"), Triple("helpers.cmake", "greet t", "hi"),
                                    Triple("helpers.cmake", "hi)", "bye"))) {
      rename(file, at, name)
      // The uppercase call SAY_HELLO(x) is renamed along with say_hello.
      assertEquals("function($name t)\nendfunction($name)\n$name(x)\n", text("helpers.cmake"))
      assertEquals(files["CMakeLists.txt"]!!.replace("\"lib\"", "\"base\"").replace("say_hello", name), text("CMakeLists.txt"))
    }
  }

  @Test
  fun `an invalid target or function name is refused and nothing changes`() {
    assertEquals(listOf("refused: 'a b' is not a valid name"), rename("CMakeLists.txt", "lib\" m", "a b"))
    // The hyphen is refused in a function name, although the target name my-core above was
    // accepted.
    assertEquals(listOf("refused: 'say-hi' is not a valid name"), rename("helpers.cmake", "say_hello t", "say-hi"))
    files.forEach { (name, text) -> assertEquals(text, text(name)) }
  }

  @Test
  fun `a step target is not renamed`() {
    // The caret on build, a step name of externalproject_add_steptargets, finds no element to
    // rename.
    assertEquals(listOf("refused: Cannot perform refactoring: the caret is not on the name of an element to rename"),
                 rename("lib/CMakeLists.txt", "build", "step"))
    files.forEach { (name, text) -> assertEquals(text, text(name)) }
  }
}

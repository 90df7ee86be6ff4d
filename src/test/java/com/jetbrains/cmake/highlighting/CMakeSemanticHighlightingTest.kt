/*
 * Checks CMake highlighting infos: infos writes CMakeLists.txt, runs the "highlight" command,
 * keeps only the info lines and cuts off their ranges. The tests then filter these lines for
 * colours, the build-directory name warning and rainbow colours.
 */
package com.jetbrains.cmake.highlighting

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import java.nio.file.Files
import java.nio.file.Path

class CMakeSemanticHighlightingTest {
  @TempDir
  lateinit var dir: Path

  /** The highlighting pass's infos without their ranges, e.g. `'3.23' INFORMATION CMAKE.ARGUMENT_NUMERIC`. */
  private fun infos(text: String): List<String> {
    Files.writeString(dir.resolve("CMakeLists.txt"), text)
    // substringAfter(") ") drops everything through the end of the range, leaving the quoted text,
    // severity and key.
    return Main.run(dir.toString(), "highlight", "CMakeLists.txt").filter { it.startsWith("info") }.map { it.substringAfter(") ") }
  }

  @Test
  fun `keywords, strings, numbers, properties and reserved literals get their colours`() {
    val infos = infos("cmake_minimum_required(VERSION 3.23)\ntarget_link_libraries(app PUBLIC \"s\" OFF)\n" +
                      "set_target_properties(app PROPERTIES CXX_STANDARD 17 X-NOTFOUND)\n")
    // Both quotes and the string body get ARGUMENT_STRING, and the command names and app are
    // absent from the non-rainbow infos.
    assertEquals(listOf("VERSION" to "KEYWORD", "3.23" to "NUMERIC", "PUBLIC" to "KEYWORD", "\"" to "STRING", "s" to "STRING",
                        "\"" to "STRING", "OFF" to "LITERAL_GENERAL", "PROPERTIES" to "KEYWORD", "CXX_STANDARD" to "PROPERTY_GENERAL",
                        "17" to "NUMERIC", "X-NOTFOUND" to "LITERAL_GENERAL").map { (text, key) -> "'$text' INFORMATION CMAKE.ARGUMENT_$key" },
                 infos.filter { "RAINBOW" !in it })
  }

  @Test
  fun `a target named after a build directory entry warns`() {
    // One warning is expected, although "testing" is also the source argument of the second
    // command.
    assertEquals(listOf("'testing' WARNING Target name 'testing' clashes with a file or folder that CMake makes in the build directory"),
                 infos("add_executable(testing main.cpp)\nadd_executable(app testing)\n").filter { "WARNING" in it })
  }

  @Test
  fun `equal plain names share a rainbow colour, constants get none`() {
    // foo is highlighted both in set and inside ${foo}, bar once, while ON, 42, "s" and
    // CXX_STANDARD get no rainbow info.
    val rainbow = infos("set(foo ON 42 \"s\")\nmessage(\"\${foo}\" bar CXX_STANDARD)\n").filter { "RAINBOW" in it }
    assertEquals(listOf("'foo'", "'foo'", "'bar'"), rainbow.map { it.substringBefore(" ") })
    // The two foo infos carry the same severity and key, which is what makes them share a colour.
    assertEquals(rainbow[0].substringAfter(" "), rainbow[1].substringAfter(" "))
  }
}

/*
 * Checks the CMake colour settings page from the "colors" command's output: its name, one
 * descriptor per CMakeColor in enum order, demo text tags that all resolve and match, and the set
 * of tags used.
 */
package com.jetbrains.cmake.settings

import com.jetbrains.cmake.colors.CMakeColor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import java.nio.file.Path

class CMakeColorSettingsPageTest {
  @Test
  fun `page has its name, a descriptor per colour and a demo text whose tags resolve`(@TempDir dir: Path) {
    val lines = Main.run(dir.toString(), "colors")
    assertEquals("page CMake", lines.first())
    val descriptors = lines.filter { it.startsWith("descriptor ") }
    assertEquals(CMakeColor.entries.map { it.textAttributesKey.externalName }, descriptors.map { it.substringAfter(" -> ") })
    val tags = lines.filter { it.startsWith("tag ") }
    assertTrue(tags.none { "UNRESOLVED" in it || "UNMATCHED" in it }, tags.toString())
    // Rainbow tags are kept only when they end in 1, so the set does not depend on how many
    // rainbow colours the demo uses.
    assertEquals(setOf("highlight", "s", "n", "uvar", "up", "rainbow_color1"), tags.map { it.substringAfter('<').substringBefore('>') }.filter { !it.startsWith("rainbow") || it.endsWith("1") }.toSet())
    val demo = CMakeColorSettingsPage().demoText
    // Each demo line mentioning rainbow starts with #, so it is a CMake comment.
    assertTrue(demo.lines().filter { "rainbow" in it }.all { it.startsWith("#") }, demo)
  }
}

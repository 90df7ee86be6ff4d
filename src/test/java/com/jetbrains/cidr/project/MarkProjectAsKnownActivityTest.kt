/*
 * Tests that KnownProjectChecker extensions are told whether a project has been opened before.
 * KnownChecker records every value it hears in heard, and the test opens the same folder three
 * times.
 */
package com.jetbrains.cidr.project

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.PluginXml
import standin.Projects
import java.nio.file.Path

/**
 * Filled by KnownChecker and read by the test, so it must be empty when the test starts.
 */
private val heard = ArrayList<Boolean>()

class KnownChecker : KnownProjectChecker {
  override fun isKnownProject(isKnown: Boolean) {
    heard += isKnown
  }
}

class MarkProjectAsKnownActivityTest {
  @Test
  fun `checkers hear false on a project's first open and true on the next ones`(@TempDir dir: Path) {
    val plugin = Disposable {}
    PluginXml.register("""<idea-plugin><extensions defaultExtensionNs="cidr.project">
      <is.known.checker implementation="${KnownChecker::class.java.name}"/></extensions></idea-plugin>""", plugin)
    try {
      repeat(3) { Projects.open(dir) }
      // Only the first open is unknown; the later opens of the same folder are known.
      assertEquals(listOf(false, true, true), heard)
    }
    finally {
      // Removes the checker even when the assertion fails.
      Disposer.dispose(plugin)
    }
  }
}

/*
 * Checks how ClangFormat settings follow config files and clangd. The first two tests run the
 * program's "clangformat" command, with an optional file change, on the temp directory and compare
 * its output lines. The third opens the project itself, counts messages on ClangFormatUtils.TOPIC,
 * and changes clangd, the code style and the ClangFormat coroutine scope in turn.
 */
package com.jetbrains.clangFormat.components

import com.intellij.application.options.CodeStyle
import com.intellij.psi.codeStyle.CodeStyleSettingsManager
import com.jetbrains.cidr.lang.daemon.clang.clangd.settings.ClangdSettings
import com.jetbrains.clangFormat.ClangFormatCoroutineScope
import com.jetbrains.clangFormat.ClangFormatUtils
import com.jetbrains.clangFormat.settings.ClangFormatSettings
import kotlinx.coroutines.cancel
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

class ClangFormatTrackerTest {
  private val changed = "ClangFormat changed"
  /**
   * Prefix of the reported event line; the tests append true or false.
   */
  private val event = "event clang.format.file.exists.in.imported.project exists="

  /**
   * Passes the directory, the "clangformat" command and the change words, e.g. "rename", "a.txt",
   * "_clang-format".
   */
  private fun run(dir: Path, vararg change: String) = Main.run(dir.toString(), "clangformat", *change)

  @Test
  fun `first open switches ClangFormat on once and config file changes fire`(@TempDir dir: Path) {
    Files.writeString(dir.resolve(".clang-format"), "")
    // The first open of a directory holding .clang-format turns ClangFormat and clangd formatting
    // on.
    assertEquals(listOf("ClangFormat enabled: true", "clangd formats: true", event + true), run(dir))
    // A second run on the same directory reports both off, so the switch-on happens once, and an
    // unrelated new file gives no change line.
    assertEquals(listOf("ClangFormat enabled: false", "clangd formats: false", event + true), run(dir, "create", "a.txt"))
    // Creating, editing or deleting a ClangFormat file puts the change line first.
    assertEquals(changed, run(dir, "create", "_clang-format")[0])
    assertEquals(changed, run(dir, "edit", ".clang-format", "IndentWidth: 4")[0])
    assertEquals(changed, run(dir, "delete", ".clang-format")[0])
  }

  @Test
  fun `renaming to or from a ClangFormat name fires a change, other renames do not`(@TempDir dir: Path) {
    Files.writeString(dir.resolve("a.txt"), "")
    // The event reads false, since before the rename the directory held no ClangFormat file.
    assertEquals(listOf(changed, "ClangFormat enabled: false", "clangd formats: false", event + false),
                 run(dir, "rename", "a.txt", "_clang-format"))
    assertEquals(changed, run(dir, "rename", "_clang-format", "b.txt")[0])
    // A rename between two other names gives no change line.
    assertFalse(changed in run(dir, "rename", "b.txt", "c.txt"))
  }

  @Test
  fun `clangd off turns ClangFormat off, code style changes re-sync, the scope's end stops clangd formatting`(@TempDir dir: Path) {
    Files.writeString(dir.resolve(".clang-format"), "")
    val project = Projects.open(dir)
    val clangd = ClangdSettings.getInstance(project)
    val settings = CodeStyle.getSettings(project).getCustomSettings(ClangFormatSettings::class.java)
    var changes = 0
    project.messageBus.connect().subscribe(ClangFormatUtils.TOPIC, ClangFormatUtils.Listener { changes++ })

    clangd.setClangdEnabled(false)
    // Turning clangd off turns ClangFormat off and sends one message.
    assertEquals(false to 1, settings.ENABLED to changes)

    settings.ENABLED = true
    // Two code style notifications after setting ENABLED turn clangd formatting on but add only
    // one message in total.
    repeat(2) { CodeStyleSettingsManager.getInstance(project).notifyCodeStyleSettingsChanged() }
    assertEquals(true to 2, clangd.isFormatViaClangd to changes)

    // Cancelling the ClangFormat scope ends clangd formatting.
    ClangFormatCoroutineScope.getInstance(project).coroutineScope.cancel()
    assertFalse(clangd.isFormatViaClangd)
  }
}

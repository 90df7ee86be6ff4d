/*
 * Tests the build-configuration chooser made by CidrRunConfigurationEditorUtil, the text of the
 * Cidr.BuildTarget action, how CidrBuildUtil maps build futures to task results, and how
 * BuildSystemScope runs build bodies. It uses the targets and configuration helper from
 * CidrExecutionTest, so the expected names Debug and Release come from Helper.
 */
package com.jetbrains.cidr.execution.build

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.task.TaskRunnerResults
import com.intellij.util.ui.GridBag
import com.jetbrains.cidr.execution.Binder
import com.jetbrains.cidr.execution.CidrRunConfiguration
import com.jetbrains.cidr.execution.CidrRunConfigurationEditorUtil
import com.jetbrains.cidr.execution.Config
import com.jetbrains.cidr.execution.ExecutionResult
import com.jetbrains.cidr.execution.Helper
import com.jetbrains.cidr.execution.Target
import com.jetbrains.cidr.execution.build.runners.BuildSystemScope
import com.jetbrains.cidr.execution.build.runners.launchBuildBody
import kotlinx.coroutines.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.io.IOException
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JPanel

/** Plays a build system outside the execution package: it gets its editor from the creator and the action by id. */
class CidrBuildTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `build configuration chooser`() {
    // These targets list no files, since the chooser reads only their names.
    val (app, lib) = Target("app", true) to Target("lib", false)
    val targets = JComboBox<Any>()
    // Helper(true) allows editing, so createAdditionalControls adds a labelled combo.
    val editor = CidrRunConfigurationEditorUtil.createBuildConfigurationEditor(Helper(true), targets)
    val panel = JPanel()
    editor.createAdditionalControls(panel, GridBag())
    // The label comes first and the combo second in the panel.
    assertEquals("Configuration:", (panel.getComponent(0) as JLabel).text)
    val combo = panel.getComponent(1) as JComboBox<*>
    val items = { (0 until combo.itemCount).map { (combo.getItemAt(it) as Config).name } }
    // Adding the first item to an empty Swing combo selects it, so lib becomes the chosen target.
    targets.addItem(lib)
    targets.addItem(app)
    // lib has only Debug.
    assertEquals("Debug", editor.selectedConfiguration)
    targets.selectedItem = app
    assertEquals(listOf("Debug", "Release"), items())
    // Choosing app refills the combo with [Debug, Release] and selects app's default, Release.
    assertEquals("Release", editor.selectedConfiguration)
    // The test expects a name missing from the list to be reported as it was given.
    editor.selectConfiguration(null, "Gone")
    assertEquals("Gone", editor.selectedConfiguration)
    targets.removeAllItems()
    // With no target the list falls back to [Debug], and there is no default to select.
    assertEquals(listOf("Debug"), items())
    assertNull(editor.selectedConfiguration)

    // Without the editable flag and before any target is chosen, no configuration is selected.
    val noUI = CidrRunConfigurationEditorUtil.createBuildConfigurationEditor(Helper(false), targets)
    assertNull(noUI.selectedConfiguration)
    targets.addItem(app)
    // Adding app to the empty combo selects it, and its default Release follows.
    assertEquals("Release", noUI.selectedConfiguration)
  }

  @Test
  fun `build action text, build results and one build at a time`() = runBlocking {
    val (action, project) = ActionManager.getInstance().getAction("Cidr.BuildTarget") to Projects.open(dir)
    // Sets the selected run configuration, or clears it for null, then runs the action's update
    // and reads the text it shows.
    val text = { name: String? ->
      RunManager.getInstance(project).selectedConfiguration =
        name?.let { RunnerAndConfigurationSettings(CidrRunConfiguration<Config, Target>(Binder).apply { this.name = it }) }
      AnActionEvent(SimpleDataContext.builder().add(CommonDataKeys.PROJECT, project).build()).also(action::update).presentation.text
    }
    assertEquals("Build", action.templateText)
    assertEquals("Build", text(null))
    assertEquals("Build 'app'", text("app"))
    // The 36-character name is shown as its first 11 and last 11 characters joined by an ellipsis.
    assertEquals("Build 'application\u2026ame-release'", text("application-with-a-long-name-release"))

    val result = { future: Future<CidrBuildResult> -> runBlocking { CidrBuildUtil.handleProjectTaskResults(ExecutionResult(future)) } }
    // With the second flag false, the first flag decides between SUCCESS and FAILURE.
    assertSame(TaskRunnerResults.SUCCESS, result(CompletableFuture.completedFuture(CidrBuildResult(true, false))))
    assertSame(TaskRunnerResults.FAILURE, result(CompletableFuture.completedFuture(CidrBuildResult(false, false))))
    // A true second flag gives ABORTED even when the first flag is true.
    assertSame(TaskRunnerResults.ABORTED, result(CompletableFuture.completedFuture(CidrBuildResult(true, true))))
    // An exception from the future gives FAILURE rather than being thrown.
    assertSame(TaskRunnerResults.FAILURE, result(CompletableFuture.failedFuture(IOException())))

    val scope = project.getService(BuildSystemScope::class.java)
    // Two bodies start on the Default dispatcher at the same time. The expected list is derived
    // from the order in which they started: for example, the last characters 2,2,1,1 give the
    // order [2,1], which gives start 2, end 2, start 1, end 1. Any overlap during the 100 ms delay
    // would break the pairing.
    val events = mutableListOf<String>()
    (1..2).map { n -> launch(Dispatchers.Default) { scope.launchBuildBody { events += "start $n"; delay(100); events += "end $n" } } }.joinAll()
    assertEquals(events.map { it.last() }.distinct().flatMap { listOf("start $it", "end $it") }, events)
  }
}

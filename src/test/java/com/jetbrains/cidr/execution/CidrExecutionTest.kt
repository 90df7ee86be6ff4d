/*
 * Tests how C entry points are found, how run configurations are created and matched from an
 * editor context, and where the run gutter icon appears. Binder and Helper stand for a build
 * system's targets and configurations, and register() adds the producer and line-marker extensions
 * before each test. The open() and at() helpers write sources into a temporary project and pick
 * elements by their text. CidrBuildTest reuses Target, Binder, Config and Helper.
 */
package com.jetbrains.cidr.execution

import com.intellij.execution.Location
import com.intellij.execution.RunManager
import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.RunConfigurationProducer
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import standin.PluginXml
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

typealias Config = CidrBuildConfiguration

/**
 * The files list names the sources that this target builds, matched by file name only.
 */
class Target(private val name: String, private val executable: Boolean, vararg val files: String) : CidrBuildTarget<Config> {
  override fun getName() = name
  override fun isExecutable() = executable
}

/** Plays a build system: main.c is built by the executable app and the library lib, lib.c by lib, tool.c by none. */
object Binder : CidrTargetRunConfigurationBinder<Config, Target, CidrRunConfiguration<Config, Target>>, ConfigurationType {
  override fun getConfigurationType() = this
  /**
   * Template configurations start with the name "Unnamed", and are renamed when one is created for
   * a target.
   */
  override fun createTemplateConfiguration(project: Project) = CidrRunConfiguration<Config, Target>(this).apply { name = "Unnamed" }
  /**
   * For example, main.c gives [app, lib], lib.c gives [lib], and tool.c gives an empty list.
   */
  override fun getTargetsForFile(file: PsiFile) = listOf(Target("app", true, "main.c"), Target("lib", false, "main.c", "lib.c"))
    .filter { file.name in it.files }
}

object Producer : CidrTargetRunConfigurationProducer<Config, Target, CidrRunConfiguration<Config, Target>>(Binder)

data class Conf(private val name: String) : Config { override fun getName() = name }

/** Plays a build system's configurations: app builds in Debug and Release (Release by default), the rest in Debug. */
class Helper(private val editable: Boolean) : CidrBuildConfigurationHelper<Config, Target> {
  override fun allowEditBuildConfiguration() = editable
  /**
   * app gets [Debug, Release], while lib and a null target get [Debug] only.
   */
  override fun getConfigurations(target: Target?) = listOf(Conf("Debug")) + listOfNotNull(Conf("Release").takeIf { target?.name == "app" })
  /**
   * The last configuration is the default: Release for app and Debug for lib. With no target there
   * is no default.
   */
  override fun getDefaultConfiguration(target: Target?) = target?.let { getConfigurations(it).last() }
  override fun getConfigurationTitle() = "Configuration"
}

class Markers : OCTargetRunLineMarkerProvider()

class CidrExecutionTest {
  @TempDir
  lateinit var dir: Path
  /**
   * Owns the plugin registration; disposing it after each test removes the extensions again.
   */
  private val disposable = object : Disposable { override fun dispose() {} }
  /**
   * The file holds a macro, a static helper, a member function S::main that is not an entry point,
   * and the real main. Each later lookup uses text that occurs first inside one of these.
   */
  private val main = "#include <stdio.h>\n#define F(x) { x }\nstatic int helper(int x) { return x + 1; }\nint S::main() { return 0; }\n" +
                     "int main(int argc, char **argv) {\n  return helper(argc);\n}\n"

  /**
   * The contributor is registered under the ObjectiveC language id, and the marker test expects it
   * to act on .c files.
   */
  @BeforeEach
  fun register() = PluginXml.register("""<idea-plugin><extensions defaultExtensionNs="com.intellij">
    <runConfigurationProducer implementation="${Producer::class.java.name}"/>
    <runLineMarkerContributor language="ObjectiveC" implementationClass="${Markers::class.java.name}"/>
    </extensions></idea-plugin>""", disposable)

  @AfterEach
  fun dispose() = Disposer.dispose(disposable)

  /**
   * Files are written before the project opens, then each is found by name in the base directory;
   * a missing file fails at the !! checks.
   */
  private fun open(vararg files: Pair<String, String>): Map<String, PsiFile> {
    files.forEach { (name, text) -> Files.writeString(dir.resolve(name), text) }
    val project = Projects.open(dir)
    return files.associate { (name) -> name to PsiManager.getInstance(project).findFile(project.baseDir.findChild(name)!!)!! }
  }

  /**
   * Takes the leaf element at the first occurrence of the text, so the text must occur in the file
   * and must occur first in the intended function.
   */
  private fun at(file: PsiFile, text: String) = file.findElementAt(file.text.indexOf(text))!!

  @Test
  fun `entry points of C files`() {
    // lib.c has a main only as a member of S, which must not count as an entry point.
    val files = open("main.c" to main, "lib.c" to "int S::main() { return 1; }\nint add(int a, int b) { return a + b; }\n")
    val helper = CidrTargetConfigurationHelper.EP_NAME.extensionList.single()
    assertTrue(helper.hasEntryPointInFile(files["main.c"]!!))
    assertFalse(helper.hasEntryPointInFile(files["lib.c"]!!))
    // Only the body of the free main counts: helper's body and the body of S::main do not.
    assertTrue(helper.isInEntryPointBody(Location(at(files["main.c"]!!, "argc);"))))
    assertFalse(helper.isInEntryPointBody(Location(at(files["main.c"]!!, "x + 1"))))
    assertFalse(helper.isInEntryPointBody(Location(at(files["main.c"]!!, "return 0"))))
  }

  @Test
  fun `run configuration from context`() {
    val files = open("main.c" to main, "tool.c" to main)
    val offered = { file: PsiFile, text: String ->
      RunConfigurationProducer.getProducers(file.project).mapNotNull { it.createConfigurationFromContext(ConfigurationContext(at(file, text))) }
    }
    // Only the executable target app is offered; lib also builds main.c but is not executable.
    val created = offered(files["main.c"]!!, "argc)").single()
    assertEquals("app", created.configuration.name)
    // No configuration is offered from inside helper, even though the file has targets.
    assertTrue(offered(files["main.c"]!!, "x + 1").isEmpty())
    // tool.c is built by no target, so nothing is offered for it.
    assertTrue(offered(files["tool.c"]!!, "argc)").isEmpty())

    val context = ConfigurationContext(at(files["main.c"]!!, "helper(argc"))
    // Nothing matches until the created configuration has been added to the RunManager.
    assertNull(Producer.findExistingConfiguration(context))
    RunManager.getInstance(context.project).addConfiguration(created)
    assertSame(created, Producer.findExistingConfiguration(context))
    // A context of the whole file also finds it, while the helper's body does not.
    assertSame(created, Producer.findExistingConfiguration(ConfigurationContext(files["main.c"]!!)))
    assertNull(Producer.findExistingConfiguration(ConfigurationContext(at(files["main.c"]!!, "x + 1"))))
  }

  @Test
  fun `run gutter icon on main`() {
    open("main.c" to main, "tool.c" to main)
    // The marker spans 113 to 117: the four lines before main take 19+19+43+28 = 109 characters,
    // and "int " adds 4 more.
    assertEquals(listOf("(113,117) 'main' /runConfigurations/testState/run.svg [Run, Debug]"), Main.run(dir.toString(), "markers", "main.c"))
    assertEquals(listOf<String>(), Main.run(dir.toString(), "markers", "tool.c"))
  }
}

/*
 * Checks that loading resolve configurations through OCWorkspace fills one module's workspace
 * model with content roots, search path roots or libraries, and excluded sources, and that the
 * change-root action moves that module's content root. The lazy project opens a "proj" folder
 * under the temp directory with one module whose entity source is Iml, and the model and workspace
 * are built from it on first use. A test first adds any user-marked roots, then calls load. load
 * hands in configurations, marks the workspace initialized and flattens the snapshot into strings
 * relative to the temp directory.
 */
package com.jetbrains.cidr.project.workspace

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.fileChooser.FileChooser
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.*
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.JpsFileEntitySource
import com.intellij.platform.workspace.jps.entities.*
import com.intellij.platform.workspace.storage.entities
import com.jetbrains.cidr.lang.workspace.*
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath
import com.jetbrains.cidr.project.CidrChangeProjectContentRootAction
import com.jetbrains.cidr.project.workspace.model.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.nio.file.*

class CidrWorkspaceRootsTest {
  // Entity source the module starts with; after a load the expected module line shows it kept as
  // the internalSource of OCImportedModuleEntitySource.
  data object Iml : JpsFileEntitySource()

  @TempDir
  lateinit var dir: Path
  // Lazy, so the temp directory is already injected when a test first reads it; the module gets
  // the project's name and no dependencies.
  private val project by lazy {
    Projects.open(Files.createDirectories(dir.resolve("proj"))).also { p -> WorkspaceModel.getInstance(p).updateProjectModel("") { it.addEntity(ModuleEntity(p.name, emptyList(), Iml)) } }
  }
  private val model by lazy { WorkspaceModel.getInstance(project) }
  // The tests drive this workspace only by setting isInitialized.
  private val workspace by lazy { object : CidrWorkspace(project) {} }

  // Maps a path relative to the temp directory to the model's VirtualFileUrl, e.g. "proj/src/a.c"
  // becomes the file URL of "<dir>/proj/src/a.c".
  private fun url(path: String) = model.virtualFileUrlManager.getOrCreateFromUrl(VfsUtilCore.pathToUrl("$dir/$path"))

  private fun load(sources: List<String>, headers: List<String>): List<String> {
    // All headers become USER search paths in one compiler settings object, and the module search
    // path is "<dir>/sdk" on every call, which shows as "path sdk" or inside "Module Search
    // Paths".
    val settings = OCCompilerSettings(headers.map { HeadersSearchPath(url(it).url, HeadersSearchPath.Kind.USER) }, listOf(ModuleSearchPath(dir.resolve("sdk"))))
    // The client key is "test" on every call, so a later load replaces an earlier one's
    // configuration.
    OCWorkspace.getInstance(project).setConfigurations("test", listOf(OCResolveConfiguration("debug", "Debug", sources.map { url(it).url }, listOf(settings))))
    // The snapshot is read right after this assignment, so the assertions rely on the roots being
    // in the model once it returns.
    workspace.isInitialized = true
    val snapshot = model.currentSnapshot
    val module = snapshot.entities<ModuleEntity>().single()
    return (module.contentRoots.map { root -> "content ${root.url} ${root.sourceRoots.map { it.url }}" } +
            (snapshot.entities<HeaderSearchPathRootEntity>().map { it.url } + snapshot.entities<ModuleSearchPathRootEntity>().map { it.url }).map { "path $it" } +
            module.getModuleLibraries(snapshot).map { lib -> "${lib.name} ${lib.roots.map { it.url }.distinct()}" } +
            OCWorkspaceModelRootsBuilder.excludedSourceUrls(project).map { "excluded $it" } + "${module.entitySource} ${module.type?.name}")
      .map { it.replace(VfsUtilCore.pathToUrl("$dir/"), "") }
  }

  @Test
  fun `a load imports the roots, a second one replaces them`() {
    // The first list, vendor, comes out as a search path and the second, proj/src/gen, as an
    // excluded source in both loads below.
    model.updateProjectModel("") { it.addEntity(OCUserMarkedRootsEntity(listOf(url("vendor")), listOf(url("proj/src/gen")), emptyList(), OCUserMarkedRootsEntitySource)) }
    val module = "OCImportedModuleEntitySource(internalSource=Iml) CPP_MODULE"
    assertEquals(listOf("content proj [proj/src]", "content ext/src [ext/src]", "path vendor", "path ext/inc", "path sdk", "excluded proj/src/gen", module),
                 load(listOf("proj/src/a.c", "ext/src/b.c"), listOf("proj/include", "ext/inc")))

    // A content root outside the configurations, to show that it survives a reload.
    model.updateProjectModel("") {
      it.modifyModuleEntity(it.entities<ModuleEntity>().single()) { contentRoots += ContentRootEntity(url("other"), emptyList(), OCUserMarkedRootsEntitySource) }
    }
    // After a load with only proj/src/a.c, ext/src is gone while "other" is kept and listed first.
    val kept = listOf("content other []", "content proj [proj/src]")
    assertEquals(kept + listOf("path inc", "path vendor", "path sdk", "excluded proj/src/gen", module), load(listOf("proj/src/a.c"), listOf("inc")))
    // With this switch on, search paths are expected as module libraries; it is turned off before
    // asserting so a failing assertion does not leave it on.
    val switch = Registry.get("cidr.workspace.search.paths.use.library.entity").apply { setValue(true) }
    val libraries = load(listOf("proj/src/a.c"), listOf("inc"))
    switch.setValue(false)
    // Header roots inc and vendor form one library and the sdk module path another, and no "path"
    // lines remain.
    assertEquals(kept + listOf("Header Search Paths [inc, vendor]", "Module Search Paths [sdk]", "excluded proj/src/gen", module), libraries)
  }

  @Test
  fun `the action shows where a workspace applies and changes its content root`() {
    val action = object : CidrChangeProjectContentRootAction() {
      // The applicable workspace is the project's first initialized one, or null when there is
      // none.
      override fun getApplicableWorkspace(e: AnActionEvent) = CidrWorkspace.getInitializedWorkspaces(e.project!!).firstOrNull()
    }
    // A fresh event per call, with only the project in its data context, after the action's update
    // has set its presentation.
    fun event() = AnActionEvent(SimpleDataContext.builder().add(CommonDataKeys.PROJECT, project).build()).also(action::update)
    // No workspace is initialized yet, so the action finds none and stays hidden.
    assertFalse(event().presentation.isVisible)
    workspace.isInitialized = true
    val event = event()
    assertTrue(event.presentation.isVisible && event.presentation.isEnabled && action.templateText == "Change Project Root...")
    // The next file chooser returns the temp directory, the parent of proj.
    FileChooser.setNextChoice(VfsUtil.findFile(dir, false))
    action.actionPerformed(event)
    // The module ends with exactly one content root, the chosen temp directory.
    assertEquals(listOf(VfsUtilCore.pathToUrl("$dir")), model.currentSnapshot.entities<ModuleEntity>().single().contentRoots.map { it.url.url })
  }
}

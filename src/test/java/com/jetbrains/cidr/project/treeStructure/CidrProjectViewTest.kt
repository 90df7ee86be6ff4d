/*
 * Tests the project view for a C/C++ workspace: folders outside the project root are gathered
 * under External Sources and collapsed to common ancestors, and search paths are listed under
 * External Libraries. open() builds the project by hand, adding the module entity, the resolve
 * configuration, a workspace marked initialized and an exclude root, then returns the current
 * pane. text() renders the tree with the temporary folder shown as ~.
 */
package com.jetbrains.cidr.project.treeStructure

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.JpsFileEntitySource
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.entities
import com.jetbrains.cidr.lang.workspace.ModuleSearchPath
import com.jetbrains.cidr.lang.workspace.OCCompilerSettings
import com.jetbrains.cidr.lang.workspace.OCResolveConfiguration
import com.jetbrains.cidr.lang.workspace.OCWorkspace
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath.Kind.SYSTEM
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath.Kind.USER
import com.jetbrains.cidr.project.workspace.CidrWorkspace
import com.jetbrains.cidr.project.workspace.model.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

class CidrProjectViewTest {
  /**
   * Entity source for the module entity that open() adds.
   */
  data object Iml : JpsFileEntitySource()

  @TempDir
  lateinit var dir: Path
  /**
   * Framework headers nested in another framework, which the tree names A::B::Headers.
   */
  private val headers = "w/sdk/A.framework/Frameworks/B.framework/Headers"
  private lateinit var workspace: CidrWorkspace

  private fun url(path: String) = VfsUtilCore.pathToUrl("$dir/$path")

  /** A project whose C/C++ workspace has sources, headers, module search paths and an excluded folder outside its folder. */
  private fun open(): ProjectView.Pane {
    // Only proj lies under the project root; every other folder is outside it.
    for (file in listOf("w/proj/src/a.c", "w/ext/src/b.c", "w/ext/inc/b.h", "w/ext/other/c.h", "w/out/gen.h", "$headers/x.h", "w/mods/m.h")) {
      Files.createDirectories(dir.resolve(file).parent)
      Files.writeString(dir.resolve(file), "int f();\n")
    }
    val project = Projects.open(dir.resolve("w/proj"))
    val model = WorkspaceModel.getInstance(project)
    // The project gets a module entity in the workspace model.
    model.updateProjectModel("") { it.addEntity(ModuleEntity(project.name, emptyList(), Iml)) }
    val settings = OCCompilerSettings(listOf(HeadersSearchPath(url("w/ext/inc"), USER), HeadersSearchPath(url(headers), SYSTEM)), listOf(ModuleSearchPath(dir.resolve("w/mods"))))
    // The configuration lists a.c and b.c as sources, ext/inc as a USER header root, the framework
    // as a SYSTEM root, and mods as a module search path.
    OCWorkspace.getInstance(project).setConfigurations("test", listOf(OCResolveConfiguration("debug", "Debug", listOf(url("w/proj/src/a.c"), url("w/ext/src/b.c")), listOf(settings))))
    workspace = object : CidrWorkspace(project) {}
    workspace.isInitialized = true
    model.updateProjectModel("") { storage ->
      storage.modifyOCUserMarkedRootsEntity(storage.entities<OCUserMarkedRootsEntity>().single()) {
        // w/out is added to the single user-marked roots entity as an exclude root.
        storage.addEntity(OCSourceExcludeEntity(model.virtualFileUrlManager.getOrCreateFromUrl(url("w/out")), OCUserMarkedRootsEntitySource) { userMarkedRootsEntity = this@modifyOCUserMarkedRootsEntity })
      }
    }
    return ProjectView.getInstance(project).currentProjectViewPane
  }

  /**
   * Keeps only the text after the last occurrence of the marker, so each assertion can start at a
   * known node.
   */
  private fun ProjectView.Pane.text(from: String) = lines.joinToString("\n").replace(dir.toString(), "~").substringAfterLast(from)

  @Test
  fun `outside folders are gathered under External Sources, collapsed as deep as the registry allows`() {
    val pane = open()
    // The project root shows only src/a.c, followed by External Libraries.
    assertEquals("\n  proj\n    src\n      a.c\n  External Libraries", pane.text("proj  ~/w/proj").substringBefore("\n    Header"))
    assertEquals("""
  External Sources  outside the project root
    w  ~/w
      ext
        inc
          b.h
        src
          b.c
      out
        gen.h""", pane.text("x.h"))
    val depth = Registry.get("cidr.external.sources.collapse.depth")
    try {
      depth.setValue(1)
      // Depth 1 stops the collapse below w, so ext and out become separate nodes.
      assertEquals("\n    ext  ~/w/ext\n      inc\n        b.h\n      src\n        b.c\n    out  ~/w/out\n      gen.h", pane.text("outside the project root"))
      AdvancedSettings.setBoolean("cidr.external.content.show.all.files", true)
      // With show-all-files on, the unreferenced other/c.h appears as well.
      assertTrue(pane.text("outside the project root").contains("\n      other\n        c.h\n      src"))
    }
    finally {
      // Both settings are restored even if an assertion fails.
      depth.setValue(-1)
      AdvancedSettings.setBoolean("cidr.external.content.show.all.files", false)
    }
  }

  @Test
  fun `External Libraries shows the search paths, framework headers named by their frameworks, as entities or as libraries`() {
    val pane = open()
    val framework = "A::B::Headers  ~/$headers\n        x.h"
    // The framework headers appear under both Header Search Paths groups.
    val libraries = """
    Header Search Paths
      inc  ~/w/ext/inc
        b.h
      $framework
    Module Search Paths
      mods  ~/w/mods
        m.h
    Header Search Paths
      $framework
"""
    fun libraries() = pane.text("External Libraries").substringBefore("  External Sources")
    fun file(path: String) = VfsUtil.findFile(dir.resolve(path), false)!!
    assertEquals(libraries, libraries())
    val switch = Registry.get("cidr.workspace.search.paths.use.library.entity")
    try {
      switch.setValue(true)
      // The workspace is marked initialized again before the pane is rebuilt.
      workspace.isInitialized = true
      pane.updateFromRoot(true)
      // The listing must be the same whether the search paths come from entities or from
      // libraries.
      assertEquals(libraries, libraries())
      // A header from a search path can be selected in the pane; gen.h in the exclude root cannot.
      assertEquals(listOf(true, false), listOf("w/ext/inc/b.h", "w/out/gen.h").map { pane.canSelect(file(it)) })
    }
    finally {
      switch.setValue(false)
    }
  }

  @Test
  fun `collapsing to common ancestors stops at the depth`() {
    val files = listOf("a/x/1", "a/x/2", "a/y", "a/x/1/deep").map { Files.createDirectories(dir.resolve(it)); VfsUtil.findFile(dir.resolve(it), false)!! }
    fun collapse(depth: Int) = collapseToCommonAncestors(files, depth).map { it.path.removePrefix("$dir/") }
    // Depth 0 only folds a/x/1/deep into a/x/1, since it lies inside another input.
    assertEquals(listOf("a/x/1", "a/x/2", "a/y"), collapse(0))
    // Depth 1 merges the siblings a/x/1 and a/x/2 into a/x, and a/y stays as it is.
    assertEquals(listOf("a/x", "a/y"), collapse(1))
    // Depth 2 reaches a, which covers every input.
    assertEquals(listOf("a"), collapse(2))
  }
}

/*
 * Checks that resolve configurations handed to OCWorkspace under a client key become
 * OCResolveConfigurationEntity children of the single module's workspace entity. The lazy project
 * opens the temp directory with one module from OCImportedEntitySource and creates the workspace
 * in the same step. contribute sets one client's configurations, marks the workspace initialized,
 * checks that the module's configuration entities are all such entities in the snapshot, and
 * returns them. A second contribution under a key replaces only that key's entities, and turning
 * the registry switch off stops any from being written.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.platform.backend.workspace.WorkspaceModel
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
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.nio.file.Path

class OCResolveConfigurationContributorTest {
  @TempDir
  lateinit var dir: Path
  /**
   * Assigned inside project's lazy initializer; contribute reads project before this field, so it
   * is set by then.
   */
  private lateinit var workspace: CidrWorkspace
  private val project by lazy {
    Projects.open(dir).also { project ->
      WorkspaceModel.getInstance(project).updateProjectModel("") { it.addEntity(ModuleEntity(project.name, emptyList(), OCImportedEntitySource)) }
      workspace = object : CidrWorkspace(project) {}
    }
  }

  /**
   * File URL string of a name under the temp directory.
   */
  private fun url(name: String) = VfsUtilCore.pathToUrl(dir.resolve(name).toString())

  private fun headers(vararg names: String, kind: HeadersSearchPath.Kind) = names.map { HeadersSearchPath(url(it), kind) }

  /**
   * The id also gives the name and the single source file, e.g. configuration("debug") has name
   * "debug name" and sources [url("debug")].
   */
  private fun configuration(id: String, vararg settings: OCCompilerSettings) = OCResolveConfiguration(id, "$id name", listOf(url(id)), settings.toList())

  /** The configuration entities under the module's workspace entity, after the client hands in its configurations and (re)loads. */
  private fun contribute(clientKey: String, vararg configurations: OCResolveConfiguration): List<OCResolveConfigurationEntity> {
    OCWorkspace.getInstance(project).setConfigurations(clientKey, configurations.toList())
    workspace.isInitialized = true
    val snapshot = WorkspaceModel.getInstance(project).currentSnapshot
    // A module without a workspace entity yields an empty list.
    val entities = snapshot.entities<ModuleEntity>().single().ocWorkspace?.configurations.orEmpty()
    // Equality with the snapshot's configuration entities shows none lies outside the module's
    // workspace entity.
    assertEquals(entities, snapshot.entities<OCResolveConfigurationEntity>().toList())
    return entities
  }

  @Test
  fun `each resolve configuration becomes an entity under the module's workspace entity`() {
    val modules = listOf(ModuleSearchPath(dir.resolve("m")))
    // debug has two compiler settings, USER a plus SYSTEM s, and USER a and b; release has none.
    val debug = contribute("CMake", configuration("debug", OCCompilerSettings(headers("a", kind = USER) + headers("s", kind = SYSTEM), modules),
                                                  OCCompilerSettings(headers("a", "b", kind = USER), modules)), configuration("release"))
      .map { listOf(it.configurationId, it.name, it.workspace.module.name) + listOf(it.sourceUrls, it.userHeaderSearchRoots, it.headerSearchRoots, it.moduleSearchPaths) }
    // The user roots come out as [a, b], with a once although both settings list it, and the
    // SYSTEM path s goes to headerSearchRoots; list items are compared as strings, since url()
    // returns strings.
    assertEquals(listOf("debug", "debug name", project.name, listOf(url("debug")), listOf(url("a"), url("b")), listOf(url("s")), listOf(url("m"))),
                 debug.first().map { if (it is List<*>) it.map(Any?::toString) else it })
    // A configuration without compiler settings still gets an entity, and the entities here follow
    // the order given.
    assertEquals("release", debug.last().first())
  }

  @Test
  fun `contributing again replaces the entities of that client key only`() {
    contribute("CMake", configuration("debug"), configuration("release"))
    contribute("Makefile", configuration("all"))
    // The second CMake contribution drops debug and release but keeps Makefile's all; the ids are
    // sorted because the order across keys is not checked.
    assertEquals(listOf("all", "profile"), contribute("CMake", configuration("profile")).map { it.configurationId }.sorted())
  }

  @Test
  fun `nothing is written while the registry switch is off`() {
    val switch = Registry.get("cidr.workspace.use.resolve.configuration.entity")
    switch.setValue(false)
    // finally turns the switch back on even if the assertion fails, so the other tests run with it
    // on.
    try {
      assertEquals(emptyList<Any>(), contribute("CMake", configuration("debug")))
    }
    finally {
      switch.setValue(true)
    }
  }
}

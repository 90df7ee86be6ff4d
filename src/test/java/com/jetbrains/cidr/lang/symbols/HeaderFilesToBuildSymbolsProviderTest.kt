/*
 * Tests which headers are collected for building symbols and which resolve configurations each one
 * is given. configuration() makes a configuration from header search paths only, and mapped()
 * lists each collected header with its configuration ids. Without the switch each header gets one
 * configuration; with it, every configuration whose roots contain the header.
 */
package com.jetbrains.cidr.lang.symbols

import com.intellij.openapi.vfs.VfsUtilCore
import com.jetbrains.cidr.lang.symbols.symtable.HeaderFilesToBuildSymbolsProvider
import com.jetbrains.cidr.lang.workspace.*
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.nio.file.Path

class HeaderFilesToBuildSymbolsProviderTest {
  @Test
  fun `headers map to one configuration of their roots unless all are switched on`(@TempDir dir: Path) {
    // The id also serves as the name, and there are no source files, only USER header roots under
    // the temporary folder.
    fun configuration(id: String, vararg roots: String) =
      OCResolveConfiguration(id, id, emptyList(), listOf(OCCompilerSettings(roots.map { HeadersSearchPath(VfsUtilCore.pathToUrl("$dir/$it"), HeadersSearchPath.Kind.USER) }, emptyList())))
    // notes.txt lies in a header root but is not a header, so it must not be collected.
    for (file in listOf("inc/a.h", "inc/sub/b.hpp", "inc/notes.txt", "other/c.h")) dir.resolve(file).toFile().run { parentFile.mkdirs(); createNewFile() }
    val project = Projects.open(dir)
    val provider = project.getService(OCHeaderConfigurationsProvider::class.java)
    val workspace = OCWorkspace.getInstance(project)
    fun mapped() = HeaderFilesToBuildSymbolsProvider.getHeaderFilesToBuildSymbols(project).associate { header ->
      dir.relativize(header.toNioPath()).toString() to provider.getConfigurations(header).map { it.uniqueId }
    }
    workspace.setConfigurations("test", listOf(configuration("debug", "inc"), configuration("release", "inc", "other")))
    // debug comes first and covers inc, so the inc headers get debug alone; other/c.h is only
    // under release.
    assertEquals(mapOf("inc/a.h" to listOf("debug"), "inc/sub/b.hpp" to listOf("debug"), "other/c.h" to listOf("release")), mapped())

    HeaderFilesToBuildSymbolsProvider.setBuildHeaderSymbolsForAllConfigurations(true)
    val all = mapped()["inc/a.h"]
    // The switch is turned off before the assertion, so a failing check cannot leave it on.
    HeaderFilesToBuildSymbolsProvider.setBuildHeaderSymbolsForAllConfigurations(false)
    assertEquals(listOf("debug", "release"), all)
    workspace.setConfigurations("test", listOf(configuration("all", "other")))
    // Replacing the configurations drops the inc headers, which no root covers any more.
    assertEquals(mapOf("other/c.h" to listOf("all")), mapped())
  }
}

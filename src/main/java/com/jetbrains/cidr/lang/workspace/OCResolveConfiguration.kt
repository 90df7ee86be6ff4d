package com.jetbrains.cidr.lang.workspace

import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchPath
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchRoot
import com.jetbrains.cidr.lang.workspace.headerRoots.HeadersSearchRoots
import java.nio.file.Path

/** How a build system compiles a set of sources, for instance a target in one build type, with the settings of each language. */
class OCResolveConfiguration(val uniqueId: String, val displayName: String, val sourceUrls: List<String>, val allCompilerSettings: List<OCCompilerSettings>)

/**
 * The header search paths become the roots below in the list's order.
 */
class OCCompilerSettings(val headersSearchPaths: List<HeadersSearchPath>, val moduleSearchPaths: List<ModuleSearchPath>) {
  /**
   * Builds a new HeadersSearchRoots on each read, with one root per path URL; the USER/SYSTEM kind
   * is not kept.
   */
  val headersSearchRoots get() = HeadersSearchRoots(headersSearchPaths.map { HeadersSearchRoot(it.url) })
}

/**
 * A file path, not a URL; the roots import converts it.
 */
class ModuleSearchPath(val modulePath: Path)

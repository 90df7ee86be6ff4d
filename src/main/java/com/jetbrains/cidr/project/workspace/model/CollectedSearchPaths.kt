/*
 * Carries three collected lists of virtual file URLs: user header search roots, header search
 * roots and module search paths.
 */
package com.jetbrains.cidr.project.workspace.model

import com.intellij.platform.workspace.storage.url.VirtualFileUrl

internal class CollectedSearchPaths(
    val userHeaderSearchRoots: List<VirtualFileUrl>,
    val headerSearchRoots: List<VirtualFileUrl>,
    val moduleSearchPaths: List<VirtualFileUrl>
)

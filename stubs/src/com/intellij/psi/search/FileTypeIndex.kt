// Stand-in for the host IDE platform: files are found by walking the scope's project folder, not from an index.
package com.intellij.psi.search

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile

object FileTypeIndex {
  @JvmStatic
  fun getFiles(fileType: FileType, scope: GlobalSearchScope): Collection<VirtualFile> = scope.files().filter { it.fileType == fileType }
}

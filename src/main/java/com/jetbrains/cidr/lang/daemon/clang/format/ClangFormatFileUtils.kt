/*
 * Recognizes ClangFormat configuration files by their exact name: .clang-format or _clang-format,
 * never a directory.
 */
package com.jetbrains.cidr.lang.daemon.clang.format

import com.intellij.openapi.vfs.VirtualFile

object ClangFormatFileUtils {
  fun isClangFormatName(name: String?): Boolean = name == ".clang-format" || name == "_clang-format"

  fun isClangFormatConfig(file: VirtualFile): Boolean = !file.isDirectory && isClangFormatName(file.name)

  /**
   * A missing child gives null, which compares unequal to true and so yields false.
   */
  fun hasClangFormatFileInDirectory(dir: VirtualFile, name: String): Boolean = dir.findChild(name)?.let { isClangFormatConfig(it) } == true
}

package com.jetbrains.cidr.lang.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.lang.CLanguageKind
import com.jetbrains.cidr.lang.CUDALanguageKind
import com.jetbrains.cidr.lang.OCFileType
import com.jetbrains.cidr.lang.OCFileTypeHelpers
import com.jetbrains.cidr.lang.OCLanguageKind

/** The language kind a file's extension implies. */
object OCLanguageKindCalculatorBase {
  /** Null for a file of another type. */
  @JvmStatic
  fun tryFileTypeAndExtension(project: Project?, file: VirtualFile): OCLanguageKind? =
    if (file.fileType === OCFileType.INSTANCE) calculateMinimalKindByExtension(project, file.name) else null

  /** A header that C and C++ share counts as C, the least kind it can be. */
  @JvmStatic
  fun calculateMinimalKindByExtension(project: Project?, fileName: String): OCLanguageKind =
    when (OCFileTypeHelpers.extension(fileName)) {
      "c", "h" -> CLanguageKind.C
      "m" -> CLanguageKind.OBJ_C
      "mm" -> CLanguageKind.OBJ_CPP
      "cu", "cuh" -> CUDALanguageKind.CUDA
      else -> if (OCFileTypeHelpers.isHeaderFile(fileName) || OCFileTypeHelpers.isSourceFile(fileName)) CLanguageKind.CPP
              else OCLanguageKind.UNKNOWN
    }
}

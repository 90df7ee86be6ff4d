/*
 * Chooses a file-type icon from the language kind of a file. The kind comes from the virtual
 * file's type and extension when a virtual file is given, and otherwise from the file name alone.
 * Any header name always gets a header icon, with a separate icon for CUDA headers. Other names
 * map to the C, C++, Objective-C or CUDA icon, or to null for any other kind.
 */
package com.jetbrains.cidr.lang

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.cidr.lang.workspace.OCLanguageKindCalculatorBase

import icons.CidrLangIcons

import javax.swing.Icon

object CidrFileIconProvider {
  private fun getHeaderIcon(languageKind: OCLanguageKind): Icon =
    if (languageKind is CUDALanguageKind) CidrLangIcons.FileTypes.Cuh else CidrLangIcons.FileTypes.H

  @JvmStatic
  fun getIcon(virtualFile: VirtualFile?, fileName: String, project: Project?): Icon? {
    val isHeaderFile = OCFileTypeHelpers.isHeaderFile(fileName)
    val kind = run {
      var result: OCLanguageKind? = null
      if (virtualFile != null) {
        result = OCLanguageKindCalculatorBase.tryFileTypeAndExtension(project, virtualFile)
      }
      // Falls back to the name-based minimal kind when there is no virtual file or when the
      // virtual file yields no kind.
      if (result == null) {
        OCLanguageKindCalculatorBase.calculateMinimalKindByExtension(project, fileName)
      }
      else {
        result
      }
    }
    if (isHeaderFile) {
      return getHeaderIcon(kind)
    }
    return when {
      kind === CLanguageKind.C -> CidrLangIcons.FileTypes.C
      kind === CLanguageKind.CPP -> CidrLangIcons.FileTypes.Cpp
      kind === CLanguageKind.OBJ_C || kind === CLanguageKind.OBJ_CPP -> CidrLangIcons.FileTypes.M
      kind is CUDALanguageKind -> CidrLangIcons.FileTypes.CU
      else -> null
    }
  }
}

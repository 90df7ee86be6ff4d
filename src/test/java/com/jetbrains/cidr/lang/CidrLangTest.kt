package com.jetbrains.cidr.lang

import com.intellij.openapi.vfs.LocalFileSystem
import icons.CidrLangIcons.FileTypes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

class CidrLangTest {
  @Test
  fun `registered providers offer every language kind`() {
    assertEquals(listOf("C", "C++", "Objective-C", "Objective-C++", "CUDA"),
                 OCLanguageKindProvider.EP_NAME.extensionList.flatMap { it.getLanguageKinds() }.map { it.displayName })
  }

  @Test
  fun `file icons follow kind and header names`(@TempDir dir: Path) {
    val project = Projects.open(dir)
    val expected = mapOf("a.c" to FileTypes.C, "a.cpp" to FileTypes.Cpp, "a.m" to FileTypes.M, "a.mm" to FileTypes.M,
                         "a.cu" to FileTypes.CU, "a.h" to FileTypes.H, "a.cuh" to FileTypes.Cuh, "a.txt" to null)
    for ((name, icon) in expected) {
      val file = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve(name), ""))
      assertEquals(icon, CidrFileIconProvider.getIcon(file, name, project), name)
      assertEquals(icon, CidrFileIconProvider.getIcon(null, name, null), name)
    }
  }
}

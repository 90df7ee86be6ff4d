package com.jetbrains.cidr.lang

import com.intellij.cidr.cpp.lexer.CidrLexerWithDirectives
import com.intellij.codeInsight.daemon.impl.DaemonCodeAnalyzerEx
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.jetbrains.cidr.lang.CLanguageKind.*
import com.jetbrains.cidr.lang.OCLanguageStandard.*
import com.jetbrains.cidr.lang.lexer.OCTokenTypeProvider
import com.jetbrains.cidr.lang.preprocessor.OCInclusionContext
import icons.CidrLangIcons.FileTypes
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import standin.Projects
import java.nio.file.Files
import java.nio.file.Path

class CidrLangTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Writes the file and returns its VirtualFile; the default text gives a minimal C declaration.
   */
  private fun file(name: String, text: String = "int a;\n") = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve(name), text))!!

  /**
   * A null standard leaves the choice of standard to isIdentifier.
   */
  private fun id(name: String, kind: OCLanguageKind, standard: OCLanguageStandard? = null) = CidrLangUtil.isIdentifier(name, kind, standard)

  @Test
  fun `registered providers offer every language kind`() {
    // The order of kinds is part of the expectation.
    assertEquals(listOf("C", "C++", "Objective-C", "Objective-C++", "CUDA"),
                 OCLanguageKindProvider.EP_NAME.extensionList.flatMap { it.getLanguageKinds() }.map { it.displayName })
  }

  @Test
  fun `file icons follow kind and header names`() {
    val project = Projects.open(dir)
    // .mm shares the Objective-C icon, and a .txt file gets no icon at all.
    for ((name, icon) in mapOf("a.c" to FileTypes.C, "a.cpp" to FileTypes.Cpp, "a.m" to FileTypes.M, "a.mm" to FileTypes.M,
                               "a.cu" to FileTypes.CU, "a.h" to FileTypes.H, "a.cuh" to FileTypes.Cuh, "a.txt" to null)) {
      assertEquals(icon, CidrFileIconProvider.getIcon(file(name), name, project), name)
    }
  }

  @Test
  fun `identifiers and keywords by kind and standard`() {
    // class is a plain name in C, constexpr before C++11, and bool in C11.
    assertTrue(id("foo", C) && id("class", C) && id("constexpr", CPP, CPP98) && id("bool", C, C11))
    // "int" is a keyword. "a b" and the empty string are not names. class is reserved in CUDA,
    // constexpr in Objective-C++ with C++11, and bool in Objective-C without a standard. "@end" is
    // not an identifier but is lexed as a keyword.
    assertFalse(id("int", C) || id("a b", C) || id("", C) || id("class", CUDALanguageKind.CUDA) || id("constexpr", OBJ_CPP, CPP11) ||
                id("bool", OBJ_C) || id("@end", OBJ_C))
    assertEquals(OCTokenTypeProvider.KEYWORD, CidrLangUtil.getTokenType("@end", OBJ_C, null))
  }

  @Test
  fun `lexer tells directives, literals and comments`() {
    val lexer = CidrLexerWithDirectives.createDefault(OCTokenTypeProvider)
    // The input covers a directive with leading space, escaped quotes in character and u8 string
    // literals, a signed exponent, a line comment continued by a backslash, and token pasting.
    lexer.start(" #include x\nL'\\''+u8\"s\\\"\"+1e+2;/**/// d \\\n e\n#x a##b")
    // Each step captures the type and text before advancing; the sequence ends when the lexer has
    // no token left.
    val tokens = generateSequence { lexer.tokenType?.let { "$it ${lexer.tokenText}".also { lexer.advance() } } }
    // The backslash-newline keeps " e" inside the // comment, and a##b splits into two identifiers
    // around the paste operator.
    assertEquals(listOf("DIRECTIVE #include", "IDENTIFIER x", "CHARACTER L'\\''", "OPERATOR +",
                        "STRING u8\"s\\\"\"", "OPERATOR +", "NUMBER 1e+2", "OPERATOR ;", "BLOCK_COMMENT /**/",
                        "EOL_COMMENT // d \\\n e", "DIRECTIVE #x", "IDENTIFIER a", "OPERATOR ##", "IDENTIFIER b"),
                 tokens.filter { !it.startsWith("WHITE") }.toList())
  }

  @Test
  fun `language utilities`() {
    // The expected name drops the OC prefix and the Inspection suffix, and puts the words in lower
    // case after the first.
    assertEquals("Unused macro", CidrLangUtil.getPrettyNameFromClassName("OCUnusedMacroInspection"))
    assertEquals("C/C++", CidrLangUtil.OCLanguageDisplayName)
    Registry.get("clion.enable.objc.settings").setValue(true)
    assertEquals("C/C++/Objective-C", CidrLangUtil.OCLanguageDisplayName)
    // The switch is set back so later tests see the plain C/C++ name.
    Registry.get("clion.enable.objc.settings").setValue(false)

    val project = Projects.open(dir)
    val (c, txt) = listOf(file("a.c"), file("CMakeLists.txt"))
    val utils = LanguageUtils.getInstance()
    // Both the VirtualFile and the PsiFile overloads must agree.
    assertTrue(utils.isSupportedFile(c) && utils.isSupportedFile(PsiManager.getInstance(project).findFile(c)))
    assertFalse(utils.isSupportedFile(txt) || utils.isSupportedFile(PsiManager.getInstance(project).findFile(txt)))

    // C++98 with the nullability feature makes _Nullable a keyword but not _Nullable_result, and
    // constexpr is not a keyword before C++11.
    val settings = OCLanguageUtils.createLexerSettingsForContext(OCInclusionContext(CPP, CPP98, setOf("nullability")))
    assertTrue(settings.isKeyword("_Nullable") && settings.isKeyword("class"))
    assertFalse(settings.isKeyword("_Nullable_result") || settings.isKeyword("constexpr"))

    // Exactly one restart is expected for the project.
    val restarts = DaemonCodeAnalyzerEx.getInstanceEx(project).restartCount
    CidrLangUtil.restartCodeAnalyzer()
    assertEquals(restarts + 1, DaemonCodeAnalyzerEx.getInstanceEx(project).restartCount)
  }

  @Test
  fun `todo items of comments only`() {
    file("a.c", "#define X 1 // TODO one\n/* x\n fixme: two */ char *s = \"TODO\"; int TODO;")
    assertEquals(listOf("count 2", "(15,23) TODO one", "(30,41) fixme: two "), Main.run(dir.toString(), "todo", "a.c"))
    // Text inside the raw string with delimiter x is not a comment, because its )" does not end
    // the string; only the comment after the semicolon counts.
    file("raw.cpp", "auto s = uR\"x(\n// TODO no )\" // FIXME no)x\"; // TODO yes")
    assertEquals(listOf("count 1", "(48,56) TODO yes"), Main.run(dir.toString(), "todo", "raw.cpp"))
  }
}

/*
 * Plugs the CMake lexer, parser and PSI classes into the platform's parsing pipeline. The platform
 * lexes with CMakeLexer and builds nodes with CMakeParser. It then asks createElement for the PSI
 * class of each composite node, and createFile for the root.
 */
package com.jetbrains.cmake.psi

import com.intellij.lang.ParserDefinition
import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.openapi.project.Project
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.IFileElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.cmake.CMakeLanguage
import com.jetbrains.cmake.psi.CMakeTokenTypes.*
import com.jetbrains.cmake.psi.impl.*

class CMakeParserDefinition : ParserDefinition {
  override fun createLexer(project: Project?): Lexer = CMakeLexer()

  override fun createParser(project: Project?): PsiParser = CMakeParser()

  override fun getFileNodeType(): IFileElementType = FILE

  // COMMENT covers line and bracket comments, so PsiBuilder skips both between tokens.
  override fun getCommentTokens(): TokenSet = COMMENTS

  override fun getStringLiteralElements(): TokenSet = TokenSet.EMPTY

  // Compound and endif nodes get anonymous CMakeCommandImpl subclasses that carry their interface,
  // so checks such as is CMakeFunctionCommand hold on them; other unknown types become a bare
  // CMakeElementImpl.
  override fun createElement(type: IElementType): CompositePsiElement = when (type) {
    // The name node gets the mixin that supplies its command reference.
    C_MAKE_COMMAND_NAME -> CMakeCommandNameMixin(type)
    C_MAKE_COMMAND_ARGUMENTS -> CMakeCommandArgumentsImpl(type)
    C_MAKE_ARGUMENT -> CMakeArgumentImpl(type)
    C_MAKE_LITERAL -> CMakeLiteralImpl(type)
    C_MAKE_VARIABLE_NAME -> CMakeVariableNameImpl(type)
    C_MAKE_FUNCTION_COMMAND -> object : CMakeCommandImpl(type), CMakeFunctionCommand {}
    C_MAKE_MACRO_COMMAND -> object : CMakeCommandImpl(type), CMakeMacroCommand {}
    C_MAKE_BLOCK_COMMAND -> object : CMakeCommandImpl(type), CMakeBlockCommand {}
    C_MAKE_IF_COMMAND -> object : CMakeCommandImpl(type), CMakeIfCommand {}
    C_MAKE_END_IF_COMMAND -> object : CMakeCommandImpl(type), CMakeEndIfCommand {}
    C_MAKE_FOREACH_COMMAND -> object : CMakeCommandImpl(type), CMakeForeachCommand {}
    C_MAKE_WHILE_COMMAND -> object : CMakeCommandImpl(type), CMakeWhileCommand {}
    C_MAKE_COMMAND -> CMakeCommandImpl(type)
    else -> CMakeElementImpl(type)
  }

  override fun createFile(viewProvider: FileViewProvider): PsiFile = CMakeFile(viewProvider)

  private companion object {
    // Root node type of a CMake file, tied to CMakeLanguage.
    val FILE = IFileElementType("CMAKE_FILE", CMakeLanguage)
    val COMMENTS = TokenSet.create(COMMENT)
  }
}

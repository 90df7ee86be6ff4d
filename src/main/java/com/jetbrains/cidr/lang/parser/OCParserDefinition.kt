package com.jetbrains.cidr.lang.parser

import com.intellij.cidr.cpp.lexer.CidrLexerWithDirectives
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
import com.jetbrains.cidr.lang.OCLanguage
import com.jetbrains.cidr.lang.lexer.OCTokenTypeProvider
import com.jetbrains.cidr.lang.psi.OCFile

class OCParserDefinition : ParserDefinition {
  override fun createLexer(project: Project?): Lexer = CidrLexerWithDirectives.createDefault(OCTokenTypeProvider)

  override fun createParser(project: Project?): PsiParser = PsiParser { _, builder ->
    while (!builder.eof()) builder.advanceLexer()
  }

  override fun getFileNodeType(): IFileElementType = FILE

  override fun getCommentTokens(): TokenSet = OCTokenTypeProvider.COMMENTS

  override fun getStringLiteralElements(): TokenSet = TokenSet.create(OCTokenTypeProvider.STRING)

  override fun createElement(type: IElementType): CompositePsiElement = object : CompositePsiElement(type) {}

  override fun createFile(viewProvider: FileViewProvider): PsiFile = OCFile(viewProvider)

  private companion object {
    val FILE = IFileElementType("OC_FILE", OCLanguage.getInstance())
  }
}

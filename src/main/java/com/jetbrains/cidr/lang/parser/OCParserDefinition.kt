/*
 * Defines how the ObjectiveC language is lexed and parsed. The lexer recognizes directives and
 * uses the ObjC++ keyword set. The parser builds only a flat tree, marking top-level function
 * definitions inside the file node. Every parse first bumps the project's out-of-block
 * modification counter. Other nodes become plain composite elements; only FUNCTION_DEFINITION gets
 * its own class.
 */
package com.jetbrains.cidr.lang.parser

import com.intellij.cidr.cpp.lexer.CidrLexerWithDirectives
import com.intellij.lang.ParserDefinition
import com.intellij.lang.PsiBuilder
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
import com.jetbrains.cidr.lang.psi.OCFunctionDefinition
import com.jetbrains.cidr.lang.symbols.symtable.FileSymbolTablesCache

class OCParserDefinition : ParserDefinition {
  /**
   * createDefault uses the Objective-C++ kind with the newest standard, so C, C++ and Objective-C
   * keywords all apply.
   */
  override fun createLexer(project: Project?): Lexer = CidrLexerWithDirectives.createDefault(OCTokenTypeProvider)

  override fun createParser(project: Project?): PsiParser = PsiParser { _, builder ->
    project?.let { FileSymbolTablesCache.getInstance(it).outOfBlockModificationTracker.incModificationCount() }
    parseFunctionDefinitions(builder)
  }

  override fun getFileNodeType(): IFileElementType = FILE

  override fun getCommentTokens(): TokenSet = OCTokenTypeProvider.COMMENTS

  override fun getStringLiteralElements(): TokenSet = TokenSet.create(OCTokenTypeProvider.STRING)

  /**
   * Unrecognized node types become anonymous composite elements.
   */
  override fun createElement(type: IElementType): CompositePsiElement =
    if (type == FUNCTION_DEFINITION) OCFunctionDefinition(type) else object : CompositePsiElement(type) {}

  override fun createFile(viewProvider: FileViewProvider): PsiFile = OCFile(viewProvider)

  private companion object {
    val FILE = IFileElementType("OC_FILE", OCLanguage.getInstance())
    val FUNCTION_DEFINITION = IElementType("FUNCTION_DEFINITION", OCLanguage.getInstance())

    /**
     * Marks the top-level function definitions: declarations where an identifier is followed by a parameter list and then
     * a body in braces. Directives are skipped to their line's end; macros are not expanded.
     */
    fun parseFunctionDefinitions(builder: PsiBuilder) {
      var start: PsiBuilder.Marker? = null
      var named = false
      var afterIdentifier = false
      while (!builder.eof()) {
        if (builder.tokenType == OCTokenTypeProvider.DIRECTIVE) {
          // The skip respects backslash continuations, so a multi-line "#define F(x) { x }" is
          // never taken for a function.
          val end = lineEnd(builder.originalText, builder.currentOffset)
          while (!builder.eof() && builder.currentOffset < end) builder.advanceLexer()
          start = null
          named = false
          continue
        }
        // A declaration's marker opens at its first token and is reused until a ;, } or body ends
        // it.
        val marker = start ?: builder.mark().also { start = it }
        val identifier = builder.tokenType == OCTokenTypeProvider.IDENTIFIER
        when (builder.tokenText) {
          "(" -> {
            // Only a parenthesis right after an identifier names a function. In "int main(void)
            // {...}", main sets named, and the later brace completes FUNCTION_DEFINITION spanning
            // int through the closing brace.
            named = named || afterIdentifier
            skipBalanced(builder, "(", ")")
          }
          "{" -> {
            skipBalanced(builder, "{", "}")
            // Without a preceding name, e.g. "struct S { int x; }", the braces are skipped but
            // nothing is marked.
            if (named) marker.done(FUNCTION_DEFINITION)
            start = null
            named = false
          }
          ";", "}" -> {
            // A semicolon ends a declaration without a body, such as "int f(void);", so its named
            // flag is cleared.
            builder.advanceLexer()
            start = null
            named = false
          }
          else -> builder.advanceLexer()
        }
        // Records whether this token was an identifier, for the next token's "(" check.
        afterIdentifier = identifier
      }
    }

    private fun skipBalanced(builder: PsiBuilder, open: String, close: String) {
      var depth = 0
      do {
        // Starts on the opening token, so depth is 1 after the first step; nested pairs raise and
        // lower it, and the loop stops after the matching close or at end of input.
        if (builder.tokenText == open) depth++ else if (builder.tokenText == close) depth--
        builder.advanceLexer()
      }
      while (depth > 0 && !builder.eof())
    }

    private fun lineEnd(text: CharSequence, from: Int): Int {
      var i = from
      // A newline preceded by a backslash continues the line; the result is the offset of the
      // first plain newline or the text length.
      while (i < text.length && (text[i] != '\n' || text[i - 1] == '\\')) i++
      return i
    }
  }
}

package com.jetbrains.cidr.lang.editor

import com.intellij.cidr.cpp.lexer.CidrLexerWithDirectives
import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider
import com.intellij.lexer.Lexer
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.search.IndexPatternBuilder
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.cidr.lang.LanguageUtils

class OCTodoIndexPatternBuilder : IndexPatternBuilder {
    override fun getIndexingLexer(file: PsiFile): Lexer? {
        return if (LanguageUtils.getInstance().isSupportedFile(file)) {
            CidrLexerWithDirectives.createDefault(tokenTypeProvider)
        } else {
            null
        }
    }

    override fun getCommentTokenSet(file: PsiFile): TokenSet? {
        return if (LanguageUtils.getInstance().isSupportedFile(file)) LEXER_COMMENTS else null
    }

    override fun getCommentStartDelta(tokenType: IElementType): Int {
        // Both comment kinds start with a two-character opener, so pattern matching starts 2
        // characters in. Other tokens start at 0.
        return if (tokenType === tokenTypeProvider.getBLOCK_COMMENT() || tokenType === tokenTypeProvider.getEOL_COMMENT()) 2 else 0
    }

    override fun getCommentEndDelta(tokenType: IElementType): Int {
        // Only block comments get a 2-character trim at the end. End-of-line comments end with
        // their text.
        return if (tokenType === tokenTypeProvider.getBLOCK_COMMENT()) 2 else 0
    }

    override fun getCharsAllowedInContinuationPrefix(tokenType: IElementType): String {
        // Block comments allow "*" or "|" at the start of continuation lines. Every other token
        // allows "/".
        return if (tokenType === tokenTypeProvider.getBLOCK_COMMENT()) "*|" else "/"
    }
}

internal val tokenTypeProvider: CidrTokenTypeProvider
  get() = LanguageUtils.getInstance().tokenTypeProvider

/**
 * Built once, on first access. Later changes to what the provider returns are not reflected.
 */
internal val LEXER_COMMENTS: TokenSet by lazy {
  TokenSet.create(
    tokenTypeProvider.getBLOCK_COMMENT(),
    tokenTypeProvider.getEOL_COMMENT()
  )
}

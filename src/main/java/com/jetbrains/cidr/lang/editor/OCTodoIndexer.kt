package com.jetbrains.cidr.lang.editor

import com.intellij.cidr.cpp.lexer.CidrLexerWithDirectives
import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider
import com.intellij.lexer.Lexer
import com.intellij.psi.impl.cache.impl.BaseFilterLexer
import com.intellij.psi.impl.cache.impl.OccurrenceConsumer
import com.intellij.psi.impl.cache.impl.todo.LexerBasedTodoIndexer
import com.intellij.psi.search.UsageSearchContext
import com.jetbrains.cidr.lang.LanguageUtils

class OCTodoIndexer : LexerBasedTodoIndexer() {
  override fun createLexer(consumer: OccurrenceConsumer): Lexer {
    val tokenTypeProvider: CidrTokenTypeProvider = LanguageUtils.getInstance().tokenTypeProvider
    return object : BaseFilterLexer(CidrLexerWithDirectives.createDefault(tokenTypeProvider), consumer) {
      public override fun advance() {
        if (tokenTypeProvider.getCOMMENTS().contains(myDelegate.tokenType)) {
          scanWordsInToken(UsageSearchContext.IN_COMMENTS, false, false)
          advanceTodoItemCountsInToken()
        }
        // Scanning happens first, while the current token is still the comment being inspected.
        delegate.advance()
      }
    }
  }
}

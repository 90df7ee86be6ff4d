@file:JvmName("OCTodoIndexPatternBuilderKt")

package com.jetbrains.cidr.lang.editor

import com.intellij.cidr.cpp.lexer.CidrTokenTypeProvider
import com.intellij.psi.tree.TokenSet
import com.jetbrains.cidr.lang.LanguageUtils

/**
 * Looked up on each access rather than cached, so it always reflects the current LanguageUtils
 * instance.
 */
internal val tokenTypeProvider: CidrTokenTypeProvider
  get() = LanguageUtils.getInstance().tokenTypeProvider

internal val LEXER_COMMENTS: TokenSet by lazy {
  TokenSet.create(
    tokenTypeProvider.getBLOCK_COMMENT(),
    tokenTypeProvider.getEOL_COMMENT()
  )
}

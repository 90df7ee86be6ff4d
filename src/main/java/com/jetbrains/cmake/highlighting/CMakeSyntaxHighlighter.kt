/*
 * Maps lexer token types to editor colors for base highlighting, using CMakeHighlightingLexer to
 * split the text and caching each type's color.
 */
package com.jetbrains.cmake.highlighting

import com.intellij.lexer.Lexer
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase
import com.intellij.psi.tree.IElementType
import com.jetbrains.cmake.colors.CMakeColor
import com.jetbrains.cmake.psi.CMakeHighlightingLexer
import java.util.concurrent.ConcurrentHashMap

class CMakeSyntaxHighlighter : SyntaxHighlighterBase() {

  override fun getHighlightingLexer(): Lexer = CMakeHighlightingLexer()

  override fun getTokenHighlights(type: IElementType): Array<TextAttributesKey> {
    return pack(computeAttribute(type))
  }

  companion object {
    /**
     * computeIfAbsent stores no mapping when the result is null, so token types without a color
     * are looked up again on every call.
     */
    private val ATTRIBUTES: MutableMap<IElementType, TextAttributesKey?> = ConcurrentHashMap()

    fun computeAttribute(type: IElementType): TextAttributesKey? {
      return ATTRIBUTES.computeIfAbsent(type) { CMakeColor.fromElementType(type)?.textAttributesKey }
    }
  }
}

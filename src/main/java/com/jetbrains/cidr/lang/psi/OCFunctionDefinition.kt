/*
 * Finds a definition's name among its children, skipping whitespace and comments, and builds its
 * symbol, qualified when `::` precedes the name.
 */
package com.jetbrains.cidr.lang.psi

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.tree.IElementType
import com.jetbrains.cidr.lang.lexer.OCTokenTypeProvider
import com.jetbrains.cidr.lang.symbols.cpp.OCFunctionSymbol

/** A function definition of a C/C++ file; its name is the identifier before its parameter list. */
class OCFunctionDefinition(type: IElementType) : CompositePsiElement(type) {
  /**
   * Recomputed on each access, so a name and a following `(` count as neighbours across spaces.
   */
  private val tokens get() = children.filter { it !is PsiWhiteSpace && it !is PsiComment }

  /**
   * Null when no identifier is followed by `(`.
   */
  val nameIdentifier: PsiElement?
    get() = tokens.zipWithNext().firstOrNull { (name, next) -> name.node.elementType == OCTokenTypeProvider.IDENTIFIER && next.text == "(" }?.first

  val symbol: OCFunctionSymbol?
    get() = nameIdentifier?.let { name -> OCFunctionSymbol(name.text, tokens.getOrNull(tokens.indexOf(name) - 1)?.text == "::") }
}

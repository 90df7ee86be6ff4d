package com.jetbrains.cidr.lang.symbols.cpp

import com.jetbrains.cidr.lang.symbols.OCSymbolKind

/** The symbol of a function definition; a qualified name (`A::f`) is a member's. */
class OCFunctionSymbol(private val name: String, private val isQualified: Boolean) {
  val kind: OCSymbolKind get() = OCSymbolKind.FUNCTION_DECLARATION

  /**
   * Only an unqualified `main` counts; `A::main` is a member.
   */
  fun isMainFunction(): Boolean = name == "main" && !isQualified
}

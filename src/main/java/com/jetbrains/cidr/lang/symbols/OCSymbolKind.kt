/*
 * Lists symbol kinds; function symbols report FUNCTION_DECLARATION.
 */
package com.jetbrains.cidr.lang.symbols

enum class OCSymbolKind {
  FUNCTION_DECLARATION
}

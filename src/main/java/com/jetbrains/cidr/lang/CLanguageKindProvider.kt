/*
 * Supplies every language kind in CLanguageKind to the language kind provider framework.
 */
package com.jetbrains.cidr.lang

class CLanguageKindProvider : OCLanguageKindProvider() {
  override fun getLanguageKinds(): List<OCLanguageKind> {
    return CLanguageKind.entries
  }
}

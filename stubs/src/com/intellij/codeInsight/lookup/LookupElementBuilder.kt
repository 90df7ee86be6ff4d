// Stand-in for the host IDE platform: no list is drawn, so the icon is not kept.
package com.intellij.codeInsight.lookup

import javax.swing.Icon

class LookupElementBuilder private constructor(override val lookupString: String) : LookupElement() {
  var typeText: String? = null
    private set

  fun withTypeText(typeText: String?) = apply { this.typeText = typeText }

  fun withIcon(icon: Icon?) = this

  companion object {
    @JvmStatic
    fun create(lookupString: String) = LookupElementBuilder(lookupString)
  }
}

/*
 * Builds completion items for command arguments from a name, optional type text and an optional
 * icon.
 */
package com.jetbrains.cmake.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import javax.swing.Icon

object CMakeCompletionUtils {
  /**
   * Null type text or a null icon leaves that part of the item empty.
   */
  fun createArgumentItem(name: String, typeText: String?, icon: Icon?): LookupElement =
    LookupElementBuilder.create(name).withTypeText(typeText).withIcon(icon)
}

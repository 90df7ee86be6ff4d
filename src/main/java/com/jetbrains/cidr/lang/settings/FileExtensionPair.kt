/*
 * Stores source/header extension pairs as `pair` XML elements with three attributes and reads them
 * back, one pair per element.
 */
package com.jetbrains.cidr.lang.settings

import com.intellij.openapi.util.JDOMExternalizable
import org.jdom.Element

/** A source file extension, the extension of its header and how new files of the pair are named. */
data class FileExtensionPair(val sourceExtension: String, val headerExtension: String, val namingConvention: NamingConventionStyle)
  : JDOMExternalizable {
  override fun writeExternal(element: Element) {
    // Appends a child element rather than setting attributes on element itself, so one parent can
    // hold several pairs.
    element.addContent(Element(PAIR).setAttribute(SOURCE, sourceExtension).setAttribute(HEADER, headerExtension)
                         .setAttribute(NAMING, namingConvention.name))
  }

  companion object {
    private const val PAIR = "pair"
    private const val SOURCE = "source"
    private const val HEADER = "header"
    private const val NAMING = "fileNamingConvention"

    @JvmStatic
    fun readFileExtensionPairs(element: Element): List<FileExtensionPair> = element.getChildren(PAIR).map {
      // A missing extension reads as an empty string; a missing or unknown naming style falls back
      // to NONE.
      FileExtensionPair(it.getAttributeValue(SOURCE, ""), it.getAttributeValue(HEADER, ""),
                        NamingConventionStyle.entries.find { style -> style.name == it.getAttributeValue(NAMING) } ?: NamingConventionStyle.NONE)
    }
  }
}

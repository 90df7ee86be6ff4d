/*
 * Stores the ordered list of source/header extension pairs as a custom code-style setting and
 * persists it as XML. writeExternal puts an extensions element inside a files element and leaves
 * both out when the list equals the defaults. readExternal resets to the defaults, then reads the
 * files element or, failing that, the older tag name. Which defaults exist depends on PluginUtils
 * checks made when the companion is initialized.
 */
package com.jetbrains.cidr.lang.settings

import com.intellij.openapi.util.JDOMExternalizable
import com.intellij.openapi.util.WriteExternalException
import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.CustomCodeStyleSettings
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.cidr.PluginUtils
import com.jetbrains.cidr.lang.settings.NamingConventionStyle.NONE
import org.jdom.Element
import java.util.Collections

class OCFileExtensionsSettings(container: CodeStyleSettings) : CustomCodeStyleSettings(OCFileExtensionsSettings::class.java.getSimpleName(), container) {
  /**
   * This is replaced as a whole rather than edited, since the lists assigned here are unmodifiable
   * views.
   */
  @JvmField
  var FILE_EXTENSION_PAIRS_ORDERED: List<FileExtensionPair> = ourDefaultFileExtensions

  override fun getKnownTagNames(): List<String> {
    val superTags = super.getKnownTagNames()
    // Both the current and the older tag names are added to the base class's known tags.
    return ContainerUtil.concat(superTags, listOf(oldElementName, elementName))
  }

  override fun clone(): Any {
    val clone = super.clone() as OCFileExtensionsSettings
    // The unmodifiable view wraps the same underlying list, so the clone and the original share
    // its elements.
    clone.FILE_EXTENSION_PAIRS_ORDERED = Collections.unmodifiableList(FILE_EXTENSION_PAIRS_ORDERED)
    return clone
  }

  override fun writeExternal(parentElement: Element?, parentSettings: CustomCodeStyleSettings) {
    super.writeExternal(parentElement, parentSettings)

    val rootElement = Element(elementName)
    writeExtensions(rootElement, FILE_EXTENSION_PAIRS_ORDERED)
    // The files element stays empty when the list matches the defaults, and in that case nothing
    // is appended.
    if (!rootElement.hasAttributes() && rootElement.children.isEmpty()) return

    parentElement?.addContent(rootElement)
  }

  override fun readExternal(parentElement: Element?) {
    super.readExternal(parentElement)

    // The reset comes first so that a missing or empty element yields the defaults instead of
    // values left from an earlier read.
    FILE_EXTENSION_PAIRS_ORDERED = ourDefaultFileExtensions
    val rootElement = parentElement?.getChild(elementName)
    if (rootElement != null) {
      readExtensions(rootElement)
    }
    else {
      // fall back to the older tag name
      val oldRootElement = parentElement?.getChild(oldElementName)
      if (oldRootElement != null) readExtensions(oldRootElement)
    }
  }

  @Throws(WriteExternalException::class)
  private fun writeExtensions(parentNode: Element, list: List<JDOMExternalizable>) {
    // A list equal in contents to the defaults is not written.
    if (list == ourDefaultFileExtensions) return
    val root = Element(extensionsElementName)
    for (item in list) {
      // Each pair appends its own XML under the extensions element.
      item.writeExternal(root)
    }
    if (!root.content.isEmpty()) {
      parentNode.addContent(root)
    }
  }

  private fun readExtensions(parentNode: Element) {
    val rootElement = parentNode.getChild(extensionsElementName) ?: return
    val pairs = FileExtensionPair.readFileExtensionPairs(rootElement)
    // An empty result keeps the defaults that readExternal has just set.
    if (!pairs.isEmpty()) {
      FILE_EXTENSION_PAIRS_ORDERED = Collections.unmodifiableList(pairs)
    }
  }

  companion object {
    private const val oldElementName = "Objective-C-extensions"

    private const val elementName = "files"
    private const val extensionsElementName = "extensions"

    @JvmStatic
    val ourDefaultFileExtensions = Collections.unmodifiableList(object : ArrayList<FileExtensionPair>(3) {
      init {
        if (PluginUtils.hasAppCode()) {
          add(FileExtensionPair("mm", "h", NONE))
        }
        add(FileExtensionPair("cpp", "h", NONE))
        add(FileExtensionPair("c", "h", NONE))
        if (PluginUtils.hasCLion()) {
          add(FileExtensionPair("cu", "cuh", NONE))
          add(FileExtensionPair("ixx", "", NONE))
          add(FileExtensionPair("mxx", "", NONE))
          add(FileExtensionPair("cppm", "", NONE))
          add(FileExtensionPair("ccm", "", NONE))
          add(FileExtensionPair("cxxm", "", NONE))
          add(FileExtensionPair("c++m", "", NONE))
        }
      }
    })
  }
}

/*
 * Tests how OCFileExtensionsSettings is stored in code style XML and how the code style preview
 * picks sample text. ext() fetches the custom settings, write() serialises a scheme into an
 * element, and read() builds fresh settings from one, so each test can check a full round trip.
 */
package com.jetbrains.cidr.lang.settings

import com.intellij.psi.codeStyle.CodeStyleSettings
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider.SettingsType
import com.jetbrains.cidr.lang.settings.NamingConventionStyle.NONE
import org.jdom.Element
import org.jdom2.output.XMLOutputter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CidrCodeStyleSettingsTest {
  private val pairs = listOf(FileExtensionPair("cc", "hh", NONE))

  private fun CodeStyleSettings.ext() = getCustomSettings(OCFileExtensionsSettings::class.java)

  private fun CodeStyleSettings.write() = Element("scheme").also { writeExternal(it) }

  private fun read(xml: Element) = CodeStyleSettings().apply { readExternal(xml) }

  @Test
  fun `changed extension pairs are written to the code style XML and read back`() {
    // Changing the list is what makes the files element appear.
    val xml = CodeStyleSettings().apply { ext().FILE_EXTENSION_PAIRS_ORDERED = pairs }.write()
    assertEquals("<scheme><files><extensions><pair source=\"cc\" header=\"hh\" fileNamingConvention=\"NONE\" /></extensions></files></scheme>",
                 XMLOutputter().outputString(xml))
    assertEquals(pairs, read(xml).ext().FILE_EXTENSION_PAIRS_ORDERED)
  }

  @Test
  fun `default list is not written, the older tag is read and replaced`() {
    // Only fetching the settings writes nothing, so the default list leaves an empty scheme.
    assertEquals("<scheme />", XMLOutputter().outputString(CodeStyleSettings().apply { ext() }.write()))
    val older = CodeStyleSettings().apply { ext().FILE_EXTENSION_PAIRS_ORDERED = pairs }.write()
    // Renaming the tag gives XML in the older form that still has to be read.
    older.getChild("files").name = "Objective-C-extensions"
    val settings = read(older)
    assertEquals(pairs, settings.ext().FILE_EXTENSION_PAIRS_ORDERED)
    // Writing it back uses the files tag only, so the older name does not come back.
    assertEquals(listOf("files"), settings.write().children.map { it.name })
  }

  @Test
  fun `each settings type gives its sample text`() {
    // Each settings type maps to a sample file name, and the test compares only the first 11
    // characters of each sample.
    val samples = with(CidrCodeStylePreview) { SettingsType.entries.map { getCodeSample(getCodeSampleFileName(it), "cpp").take(11) } }
    assertEquals(listOf("#include <s", "int sum(con", "#include <v", "void tick(i"), samples)
  }
}

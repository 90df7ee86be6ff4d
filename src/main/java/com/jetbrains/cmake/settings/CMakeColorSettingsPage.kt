package com.jetbrains.cmake.settings

import com.intellij.codeHighlighting.RainbowHighlighter
import com.intellij.lang.Language
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.fileTypes.SyntaxHighlighter
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.options.colors.ColorDescriptor
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.intellij.openapi.options.colors.RainbowColorSettingsPage
import com.intellij.openapi.util.TextRange
import com.intellij.psi.codeStyle.DisplayPriority
import com.intellij.psi.codeStyle.DisplayPrioritySortable
import com.jetbrains.cmake.CMakeLanguage
import com.jetbrains.cmake.CMakePsiBundle
import com.jetbrains.cmake.colors.CMakeColor
import com.jetbrains.cmake.highlighting.CMakeSyntaxHighlighter
import java.awt.Point
import javax.swing.Icon

class CMakeColorSettingsPage : RainbowColorSettingsPage, DisplayPrioritySortable, ColorSettingsPage.PreviewCustomizer {

    override fun getIcon(): Icon? {
        return null
    }

    override fun getHighlighter(): SyntaxHighlighter {
        return CMakeSyntaxHighlighter()
    }

    /**
     * The placeholder line is replaced by the rainbow palette sample. "\n#  " is passed as the
     * separator so every sample line stays a CMake comment. Any <cp> tag becomes <up>, because
     * ADDITIONAL_TAGS has no "cp" key.
     */
    override fun getDemoText(): String {
        return DEMO_TEXT
            .replace("# {SEMANTIC_DEMO}", RainbowHighlighter.generatePaletteExample("\n#  "))
            .replace("cp>", "up>")
    }

    override fun getAdditionalHighlightingTagToDescriptorMap(): Map<String, TextAttributesKey> {
        // ADDITIONAL_TAGS is added after the rainbow map is built, so the CMake key wins when both
        // use the same tag name.
        return RainbowHighlighter.createRainbowHLM().apply {
            putAll(ADDITIONAL_TAGS)
        }
    }

    override fun getAttributeDescriptors(): Array<AttributesDescriptor> {
        // There is one descriptor per CMakeColor entry, in declaration order.
        return CMakeColor.entries.map { it.attributesDescriptor }.toTypedArray()
    }

    override fun getColorDescriptors(): Array<ColorDescriptor> {
        return ColorDescriptor.EMPTY_ARRAY
    }

    override fun getDisplayName(): String {
        return CMakePsiBundle.message("filetype.cmake.description")
    }

    /**
     * Only general literal arguments, the <uvar> text in the demo, get rainbow colors.
     */
    override fun isRainbowType(type: TextAttributesKey): Boolean {
        return CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey == type
    }

    override fun getPriority(): DisplayPriority {
        return DisplayPriority.KEY_LANGUAGE_SETTINGS
    }

    override fun getWeight(): Int {
        return 99
    }

    /**
     * The page is its own customizer. Its hooks mark no range and report no key.
     */
    override fun getPreviewEditorCustomizer(): ColorSettingsPage.PreviewCustomizer {
        return this
    }

    override fun getLanguage(): Language? {
        return CMakeLanguage
    }

    override fun addCustomizations(editor: Editor, selectedKeyName: String?): TextRange? {
        return null
    }

    override fun removeCustomizations(editor: Editor) {
    }

    override fun getCustomizationAt(editor: Editor, location: Point): String? {
        return null
    }
}

/*
 * Supplies the CMake page of the color settings dialog: a syntax highlighter, one attribute
 * descriptor per CMakeColor entry, and a tagged demo text shown as a preview. getDemoText fills a
 * placeholder in DEMO_TEXT with a rainbow palette sample and rewrites tag names.
 * getAdditionalHighlightingTagToDescriptorMap tells the dialog which color key each tag stands
 * for, by merging ADDITIONAL_TAGS into the rainbow map. The page serves as its own preview
 * customizer but adds no customizations.
 */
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
import com.intellij.openapi.util.NlsSafe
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
     * The first replace puts the generated palette sample where the placeholder comment was,
     * passing "\n#  " so each generated line starts with '#' and stays a CMake comment. The second
     * replace turns any "cp>" into "up>", so such tags resolve through the "up" key of
     * ADDITIONAL_TAGS.
     */
    override fun getDemoText(): String {
        return DEMO_TEXT
            .replace("# {SEMANTIC_DEMO}", RainbowHighlighter.generatePaletteExample("\n#  "))
            .replace("cp>", "up>")
    }

    override fun getAdditionalHighlightingTagToDescriptorMap(): Map<String, TextAttributesKey> {
        // putAll runs after the rainbow map is built, so an ADDITIONAL_TAGS entry replaces any
        // rainbow entry with the same tag name.
        return RainbowHighlighter.createRainbowHLM().apply {
            putAll(ADDITIONAL_TAGS)
        }
    }

    override fun getAttributeDescriptors(): Array<AttributesDescriptor> {
        // Descriptors follow the declaration order of CMakeColor entries.
        return CMakeColor.entries.map { it.attributesDescriptor }.toTypedArray()
    }

    override fun getColorDescriptors(): Array<ColorDescriptor> {
        return ColorDescriptor.EMPTY_ARRAY
    }

    override fun getDisplayName(): String {
        return CMakePsiBundle.message("filetype.cmake.description")
    }

    override fun isRainbowType(type: TextAttributesKey): Boolean {
        // Only the general literal argument color gets rainbow coloring; in the demo, that is the
        // text inside uvar tags.
        return CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey == type
    }

    override fun getPriority(): DisplayPriority {
        return DisplayPriority.KEY_LANGUAGE_SETTINGS
    }

    override fun getWeight(): Int {
        // Used together with getPriority to place this page among the other settings pages.
        return 99
    }

    override fun getPreviewEditorCustomizer(): ColorSettingsPage.PreviewCustomizer {
        // The preview calls the three methods below; they return null or do nothing, so the
        // preview gets no extra ranges or hover text.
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

/**
 * Keys are the tag names used in DEMO_TEXT; for example, <n>3.23</n> is drawn in the numeric
 * argument color.
 */
internal val ADDITIONAL_TAGS: HashMap<String, TextAttributesKey> = hashMapOf(
    "highlight" to CMakeColor.ARGUMENT_KEYWORD.textAttributesKey,
    "s" to CMakeColor.ARGUMENT_STRING.textAttributesKey,
    "n" to CMakeColor.ARGUMENT_NUMERIC.textAttributesKey,
    "uvar" to CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey,
    "up" to CMakeColor.ARGUMENT_PROPERTY_GENERAL.textAttributesKey,
)

/**
 * trimIndent strips the shared leading indentation. ${'$'} yields a literal dollar sign, so
 * ${PROJECT_BINARY_DIR} reaches the preview as CMake syntax, not Kotlin interpolation. The "#
 * {SEMANTIC_DEMO}" line must match the text getDemoText replaces exactly.
 */
internal val DEMO_TEXT: @NlsSafe String = """
    cmake_minimum_required(<highlight>VERSION</highlight> <n>3.23</n>)
    # set the project name
    project(<uvar>Tutorial</uvar>)
    message([=[<s>      This is the first line in a bracket argument with bracket length 1.      </s>]=])
    # specify the C++ standard
    if(<uvar>ENABLE_CXX_20</uvar>)
      set(<uvar>CMAKE_CXX_STANDARD</uvar> <n>20</n>)
    else()
      set(<uvar>CMAKE_CXX_STANDARD</uvar> <n>17</n>)
    endif()
    # add the MathFunctions library
    add_subdirectory(<uvar>MathFunctions</uvar>)
    # {SEMANTIC_DEMO}
    # add the executable
    add_executable(<uvar>Tutorial</uvar> <uvar>tutorial.cxx</uvar>)
    set_target_properties(<uvar>Tutorial</uvar> <highlight>PROPERTIES</highlight>
        <up>CXX_STANDARD</up> <n>11</n>
        <up>CXX_EXTENSIONS</up> <uvar>OFF</uvar>
        <up>CUDA_STANDARD</up> <n>11</n>
        <up>CUDA_EXTENSIONS</up> <uvar>ON</uvar>)
    target_link_libraries(<uvar>Tutorial</uvar> <highlight>PUBLIC</highlight> <uvar>MathFunctions</uvar>)
    target_include_directories(<uvar>Tutorial</uvar> <highlight>PUBLIC</highlight>
                              <s>"</s>${'$'}{<uvar>PROJECT_BINARY_DIR</uvar>}<s>"</s>
                              <s>"</s>${'$'}{<uvar>PROJECT_SOURCE_DIR</uvar>}<s>/MathFunctions</s><s>"</s>)
""".trimIndent()

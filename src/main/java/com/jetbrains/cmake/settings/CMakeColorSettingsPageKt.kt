package com.jetbrains.cmake.settings

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.cmake.colors.CMakeColor

/**
 * These are the tag names used in DEMO_TEXT. Every demo tag must resolve through this map or
 * through the rainbow map it is merged into.
 */
internal val ADDITIONAL_TAGS: HashMap<String, TextAttributesKey> = hashMapOf(
    "highlight" to CMakeColor.ARGUMENT_KEYWORD.textAttributesKey,
    "s" to CMakeColor.ARGUMENT_STRING.textAttributesKey,
    "n" to CMakeColor.ARGUMENT_NUMERIC.textAttributesKey,
    "uvar" to CMakeColor.ARGUMENT_LITERAL_GENERAL.textAttributesKey,
    "up" to CMakeColor.ARGUMENT_PROPERTY_GENERAL.textAttributesKey,
)

/**
 * "# {SEMANTIC_DEMO}" must keep its exact text, or getDemoText replaces nothing. ${'$'} gives a
 * literal dollar sign in the raw string. The string tags are split around ${...} so the variable
 * name gets the literal color.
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

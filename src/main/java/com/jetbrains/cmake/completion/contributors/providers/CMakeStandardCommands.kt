/*
 * Names CMake's built-in commands and the function and macro keywords, and compares command names
 * without regard to case.
 */
package com.jetbrains.cmake.completion.contributors.providers

/**
 * CMake's built-in commands in common use (cmake-commands(7)).
 */
object CMakeStandardCommands {
  const val FUNCTION = "function"
  const val MACRO = "macro"

  /**
   * Trimming first and then splitting on runs of whitespace gives one entry per word with no empty
   * entries, so a line break counts as a separator just like a space.
   */
  val COMMANDS = """
    block break cmake_minimum_required cmake_parse_arguments cmake_path cmake_policy configure_file continue else elseif
    endblock endforeach endfunction endif endmacro endwhile execute_process file find_library find_package find_path
    find_program foreach function get_filename_component get_property if include include_guard list macro math message
    option return set set_property string unset while add_compile_definitions add_compile_options add_custom_command
    add_custom_target add_dependencies add_executable add_library add_subdirectory add_test enable_testing
    get_target_property include_directories install link_directories project set_target_properties
    target_compile_definitions target_compile_features target_compile_options target_include_directories
    target_link_libraries target_link_options target_sources
  """.trim().split(Regex("\\s+"))

  /**
   * CMake command names ignore case, so isCommand("function", "FUNCTION") is true; a null name
   * gives false.
   */
  fun isCommand(command: String, name: String?) = command.equals(name, ignoreCase = true)
}

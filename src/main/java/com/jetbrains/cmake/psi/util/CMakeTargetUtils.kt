/*
 * Sorts a command's arguments into those that define a target and those that name one, by the
 * command's lowercased name. CMakeArgumentImpl uses these lists for its target checks and its
 * reference. getCMakeTargetName turns a matching argument into a target name.
 */
package com.jetbrains.cmake.psi.util

import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommand
import javax.swing.Icon
import javax.swing.ImageIcon

/**
 * Which arguments of CMake's commands define targets and which name them (cmake-commands(7)).
 */
object CMakeTargetUtils {
  private val DEFINING = setOf("add_executable", "add_library", "add_custom_target", "externalproject_add")
  /**
   * Each argument after the first defines a step target named <project>-<step>.
   */
  private const val STEP_TARGETS = "externalproject_add_steptargets"
  /**
   * Keywords of target_link_libraries that name no target, matched case-sensitively.
   */
  private val LINK_KEYWORDS =
    setOf("PRIVATE", "PUBLIC", "INTERFACE", "LINK_PRIVATE", "LINK_PUBLIC", "LINK_INTERFACE_LIBRARIES", "debug", "optimized", "general")

  /** Blank placeholder art. */
  private val TARGET_ICON: Icon = ImageIcon()

  fun getTargetDefinitionArguments(command: CMakeCommand): List<CMakeArgument> {
    val arguments = command.cMakeArgumentList
    return when (commandName(command)) {
      in DEFINING -> arguments.take(1)
      // In ExternalProject_Add_StepTargets(proj NO_DEPENDS build) only build is defined.
      STEP_TARGETS -> arguments.drop(1).filter { it.name != "NO_DEPENDS" }
      else -> emptyList()
    }
  }

  fun getTargetReferenceArguments(command: CMakeCommand): List<CMakeArgument> {
    val arguments = command.cMakeArgumentList
    val name = commandName(command) ?: return emptyList()
    return when {
      // Only the ALIAS form names a target: in add_library(a ALIAS real) it is real, the third
      // argument.
      name == "add_executable" || name == "add_library" -> if (arguments.getOrNull(1)?.name == "ALIAS") arguments.drop(2).take(1) else emptyList()
      name == "target_link_libraries" -> arguments.filter { it.name !in LINK_KEYWORDS }
      name == "add_dependencies" -> arguments
      // Arguments before PROPERTIES, or all of them when it is absent.
      name == "set_target_properties" -> arguments.takeWhile { it.name != "PROPERTIES" }
      name == "get_target_property" -> arguments.drop(1).take(1)
      // Tested after the specific target_ commands, which keep their own rules.
      name.startsWith("target_") || name == STEP_TARGETS -> arguments.take(1)
      else -> emptyList()
    }
  }

  /** The target an argument defines or names; a step target is named after its project and its step. */
  fun getCMakeTargetName(argument: CMakeArgument): String? {
    val command = argument.parentCommandArguments.command
    return when {
      // A step target joins project and step: proj and build give proj-build.
      argument.isCMakeTargetDefinitionName && commandName(command) == STEP_TARGETS -> "${command.firstArgument?.name}-${argument.name}"
      argument.isCMakeTargetDefinitionName || argument.isCMakeTargetReferenceName -> argument.name
      else -> null
    }
  }

  fun getTargetDefinitionIcon(argument: CMakeArgument): Icon? = TARGET_ICON.takeIf { argument.isCMakeTargetDefinitionName }

  private fun commandName(command: CMakeCommand) = CMakePsiUtils.findCommandName(command)?.lowercase()
}

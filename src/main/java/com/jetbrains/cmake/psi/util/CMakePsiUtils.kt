package com.jetbrains.cmake.psi.util

import com.jetbrains.cmake.psi.CMakeArgument
import com.jetbrains.cmake.psi.CMakeCommand
import com.jetbrains.cmake.psi.CMakeElement

object CMakePsiUtils {
  /** The name of a command as written, or null for an element that is no command. */
  @JvmStatic
  fun findCommandName(element: CMakeElement): String? = (element as? CMakeCommand)?.cMakeCommandName?.text

  @JvmStatic
  fun getLiteralText(argument: CMakeArgument): String? = argument.cMakeLiteral?.text

  @JvmStatic
  fun isListCommand(command: CMakeCommand): Boolean = findCommandName(command).equals("list", ignoreCase = true)

  @JvmStatic
  fun isSetCommand(command: CMakeCommand): Boolean = findCommandName(command).equals("set", ignoreCase = true)
}

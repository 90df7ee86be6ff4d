/*
 * Gives a CMake command's name and arguments, with a shortcut to the first argument.
 */
package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * A command invocation: its name and its parenthesized arguments.
 */
public interface CMakeCommand extends CMakeElement {
  @NotNull
  CMakeCommandName getCMakeCommandName();

  @NotNull
  List<CMakeArgument> getCMakeArgumentList();

  @Nullable
  default CMakeArgument getFirstArgument() {
    List<CMakeArgument> arguments = getCMakeArgumentList();
    // Checks for an empty list first, so a command with no arguments gives null instead of the
    // exception get(0) would throw.
    return arguments.isEmpty() ? null : arguments.get(0);
  }
}

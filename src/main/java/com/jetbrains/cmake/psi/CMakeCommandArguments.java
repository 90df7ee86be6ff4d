package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.NotNull;

/**
 * The parenthesized arguments of a command.
 */
public interface CMakeCommandArguments extends CMakeElement {
  /**
   * Never null: an argument list always belongs to its command.
   */
  @NotNull
  CMakeCommand getCommand();
}

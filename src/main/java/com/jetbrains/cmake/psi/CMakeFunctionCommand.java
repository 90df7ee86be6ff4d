/*
 * A function definition block; its endfunction is the last child command, or null when missing.
 */
package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.Nullable;

public interface CMakeFunctionCommand extends CMakeRoutine {
  @Nullable
  default CMakeCommand getCMakeEndFunctionCommand() {
    return getClosingCommand(CMakeTokenTypes.ENDFUNCTION);
  }
}

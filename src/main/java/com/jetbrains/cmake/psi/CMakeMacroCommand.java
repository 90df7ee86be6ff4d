/*
 * A macro definition block; its endmacro is the last child command, or null when missing.
 */
package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.Nullable;

public interface CMakeMacroCommand extends CMakeRoutine {
  @Nullable
  default CMakeCommand getCMakeEndMacroCommand() {
    return getClosingCommand(CMakeTokenTypes.ENDMACRO);
  }
}

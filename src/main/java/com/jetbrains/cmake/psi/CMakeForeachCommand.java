/*
 * A foreach block whose end is its last child command, when that command is endforeach.
 */
package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.Nullable;

public interface CMakeForeachCommand extends CMakeCompoundCommand {
  @Nullable
  default CMakeCommand getCMakeEndForeachCommand() {
    return getClosingCommand(CMakeTokenTypes.ENDFOREACH);
  }
}

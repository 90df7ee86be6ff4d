/*
 * A while block; its endwhile is the last child command, when the parser found one.
 */
package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.Nullable;

public interface CMakeWhileCommand extends CMakeCompoundCommand {
  @Nullable
  default CMakeCommand getCMakeEndWhileCommand() {
    return getClosingCommand(CMakeTokenTypes.ENDWHILE);
  }
}

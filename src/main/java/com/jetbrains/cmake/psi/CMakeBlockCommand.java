/*
 * Lets a block command look up its closing endblock() command by the ENDBLOCK token type; the
 * result may be null.
 */
package com.jetbrains.cmake.psi;

import org.jetbrains.annotations.Nullable;

public interface CMakeBlockCommand extends CMakeRoutine {
  @Nullable
  default CMakeCommand getCMakeEndBlockCommand() {
    return getClosingCommand(CMakeTokenTypes.ENDBLOCK);
  }
}

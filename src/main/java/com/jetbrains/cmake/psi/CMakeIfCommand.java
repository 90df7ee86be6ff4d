package com.jetbrains.cmake.psi;

/**
 * An if block; its command list holds the elseif and else commands and ends with the endif command.
 */
public interface CMakeIfCommand extends CMakeCompoundCommand {
}

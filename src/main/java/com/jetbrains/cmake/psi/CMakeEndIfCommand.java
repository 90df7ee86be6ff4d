/*
 * Type of the node the parser builds for each endif command.
 */
package com.jetbrains.cmake.psi;

public interface CMakeEndIfCommand extends CMakeCommand {
}

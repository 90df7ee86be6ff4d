package com.jetbrains.cmake.psi;

/**
 * A function, macro or block definition.
 */
public interface CMakeRoutine extends CMakeCompoundCommand {
}

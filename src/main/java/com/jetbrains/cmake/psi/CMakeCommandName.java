package com.jetbrains.cmake.psi;

public interface CMakeCommandName extends CMakeElement {
}

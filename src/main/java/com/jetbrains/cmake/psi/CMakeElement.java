/*
 * Common supertype of the CMake file and its PSI elements.
 */
package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiElement;

public interface CMakeElement extends PsiElement {
}

/*
 * A literal node; CMakeLiteralImpl names it by its own text.
 */
package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiNamedElement;

public interface CMakeLiteral extends CMakeElement, PsiNamedElement {
}

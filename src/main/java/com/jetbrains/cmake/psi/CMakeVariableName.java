package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiNamedElement;

/**
 * The name inside a ${...} reference.
 */
public interface CMakeVariableName extends CMakeElement, PsiNamedElement {
}

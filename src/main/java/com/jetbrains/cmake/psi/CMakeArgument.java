package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiNamedElement;
import org.jetbrains.annotations.Nullable;

/**
 * An unquoted, quoted or bracket argument; its name is its text without quotes or brackets.
 */
public interface CMakeArgument extends CMakeElement, PsiNamedElement {
  /** The first literal part of the argument. */
  @Nullable
  CMakeLiteral getCMakeLiteral();
}

package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiPolyVariantReference;
import org.jetbrains.annotations.NotNull;

/**
 * Unlike that of CMakeArgument, the reference of a command name is never null.
 */
public interface CMakeCommandName extends CMakeElement {
  /** The reference to the functions and macros of this name, else to the built-in command. */
  @Override
  @NotNull
  PsiPolyVariantReference getReference();
}

package com.jetbrains.cmake.psi;

import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiPolyVariantReference;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An unquoted, quoted or bracket argument; its name is its text without quotes or brackets.
 */
public interface CMakeArgument extends CMakeElement, PsiNamedElement {
  /** The first literal part of the argument. */
  @Nullable
  CMakeLiteral getCMakeLiteral();

  /**
   * Never null: every argument sits inside some command's argument list.
   */
  @NotNull
  CMakeCommandArguments getParentCommandArguments();

  /**
   * Null for arguments that refer to nothing. Otherwise the reference may resolve to several
   * elements.
   */
  @Override
  @Nullable
  PsiPolyVariantReference getReference();

  boolean isCMakeTargetDefinitionName();

  boolean isCMakeTargetReferenceName();

  boolean isCommandDefinitionName();

  /** The argument of endfunction() or endmacro(); when {@code matchName}, only if it repeats the definition's name. */
  boolean isEndCommandDefinitionName(boolean matchName);
}

package com.jetbrains.cidr.execution;

import com.intellij.execution.Location;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

/** Tells where a language's program entry points are, for run configurations from context. */
public interface CidrTargetConfigurationHelper {
  /**
   * The extension point name the plug-in registers helpers under.
   */
  ExtensionPointName<CidrTargetConfigurationHelper> EP_NAME = ExtensionPointName.create("com.jetbrains.cidr.execution.targetConfigurationHelper");

  /**
   * True when the location lies inside an entry point's body.
   */
  boolean isInEntryPointBody(@NotNull Location location);

  /**
   * True when the file defines an entry point.
   */
  boolean hasEntryPointInFile(@NotNull PsiFile file);
}

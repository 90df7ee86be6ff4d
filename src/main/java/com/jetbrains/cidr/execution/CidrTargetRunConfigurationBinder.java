package com.jetbrains.cidr.execution;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** What a build system hands in to bind run configurations of its type to its targets. */
public interface CidrTargetRunConfigurationBinder<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>,
  CONFIGURATION extends CidrRunConfiguration<BC, TARGET>> {
  /**
   * The type of the run configurations the producer makes.
   */
  @NotNull
  ConfigurationType getConfigurationType();

  /** The targets that build the file. */
  @NotNull
  List<TARGET> getTargetsForFile(@NotNull PsiFile file);
}

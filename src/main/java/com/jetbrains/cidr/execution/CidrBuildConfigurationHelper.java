package com.jetbrains.cidr.execution;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** What a build system hands in to tell the build configurations of its targets. */
public interface CidrBuildConfigurationHelper<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>> {
  /** Whether a user chooses the configuration; if not, the target's default is built. */
  boolean allowEditBuildConfiguration();

  /**
   * Called with a null target too; never returns null.
   */
  @NotNull
  List<BC> getConfigurations(@Nullable TARGET target);

  /**
   * Null when the target has no default.
   */
  @Nullable
  BC getDefaultConfiguration(@Nullable TARGET target);

  /**
   * The label shown beside the build configuration chooser.
   */
  @NotNull
  String getConfigurationTitle();
}

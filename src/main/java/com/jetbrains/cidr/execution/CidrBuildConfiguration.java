package com.jetbrains.cidr.execution;

/** A build configuration of a build system's target, such as Debug or Release. */
public interface CidrBuildConfiguration {
  /**
   * The text the target chooser shows for this configuration.
   */
  String getName();
}

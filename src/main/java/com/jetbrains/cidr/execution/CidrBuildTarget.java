package com.jetbrains.cidr.execution;

/** A build system's target, built in configurations of type BC. */
public interface CidrBuildTarget<BC extends CidrBuildConfiguration> {
  String getName();

  /**
   * Only executable targets are offered for a file's run configurations.
   */
  boolean isExecutable();
}

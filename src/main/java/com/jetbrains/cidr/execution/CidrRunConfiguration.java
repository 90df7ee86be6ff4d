/*
 * Holds a run configuration's type, name and chosen build target. The context producer reads the
 * target data to prefer the configuration's current target and writes back the target it picks.
 */
package com.jetbrains.cidr.execution;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;

/** A run configuration that builds and runs a build system's target. */
public class CidrRunConfiguration<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>> implements RunConfiguration {
  private final ConfigurationType myType;
  private String myName;
  /**
   * Null until set. findBuiltTargetAndConfiguration then falls back to the first candidate target.
   */
  private BuildTargetAndConfigurationData myTargetAndConfigurationData;

  /**
   * The name stays null until setName is called.
   */
  public CidrRunConfiguration(ConfigurationType type) {
    myType = type;
  }

  @Override
  public ConfigurationType getType() {
    return myType;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public void setName(String name) {
    myName = name;
  }

  public BuildTargetAndConfigurationData getTargetAndConfigurationData() {
    return myTargetAndConfigurationData;
  }

  public void setTargetAndConfigurationData(BuildTargetAndConfigurationData data) {
    myTargetAndConfigurationData = data;
  }
}

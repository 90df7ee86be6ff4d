// Stand-in for the host IDE platform.
package com.intellij.execution;

import com.intellij.execution.configurations.RunConfiguration;

public final class RunnerAndConfigurationSettings {
  private final RunConfiguration configuration;

  public RunnerAndConfigurationSettings(RunConfiguration configuration) {
    this.configuration = configuration;
  }

  public RunConfiguration getConfiguration() {
    return configuration;
  }
}

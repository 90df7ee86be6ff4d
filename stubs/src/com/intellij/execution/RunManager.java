// Stand-in for the host IDE platform: the run configurations a user keeps in the project.
package com.intellij.execution;

import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RunManager {
  private static final Key<RunManager> KEY = Key.create("RunManager");

  private final List<RunnerAndConfigurationSettings> settings = new CopyOnWriteArrayList<>();
  private volatile RunnerAndConfigurationSettings selected;

  public static synchronized RunManager getInstance(Project project) {
    RunManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new RunManager());
    return manager;
  }

  public void addConfiguration(RunnerAndConfigurationSettings configuration) {
    // Appends on every call here, so settings added twice are listed twice; the platform keeps one
    // entry per configuration id.
    settings.add(configuration);
  }

  public RunnerAndConfigurationSettings getSelectedConfiguration() {
    return selected;
  }

  public void setSelectedConfiguration(RunnerAndConfigurationSettings configuration) {
    selected = configuration;
  }

  public List<RunnerAndConfigurationSettings> getConfigurationSettingsList(ConfigurationType type) {
    return settings.stream().filter(s -> s.getConfiguration().getType().equals(type)).toList();
  }
}

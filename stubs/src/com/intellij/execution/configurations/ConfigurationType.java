// Stand-in for the host IDE platform: a kind of run configuration, which makes the new ones of its kind.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public interface ConfigurationType {
  RunConfiguration createTemplateConfiguration(Project project);
}

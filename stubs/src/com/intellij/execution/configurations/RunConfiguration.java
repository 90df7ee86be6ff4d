// Stand-in for the host IDE platform.
package com.intellij.execution.configurations;

public interface RunConfiguration {
  ConfigurationType getType();

  String getName();

  void setName(String name);
}

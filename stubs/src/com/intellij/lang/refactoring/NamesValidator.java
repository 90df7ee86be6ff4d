// Stand-in for the host IDE platform.
package com.intellij.lang.refactoring;

import com.intellij.openapi.project.Project;

public interface NamesValidator {
  boolean isIdentifier(String name, Project project);
}

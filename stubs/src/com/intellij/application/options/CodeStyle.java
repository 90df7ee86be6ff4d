// Stand-in for the host IDE platform.
package com.intellij.application.options;

import com.intellij.openapi.project.Project;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsManager;

public final class CodeStyle {
  private CodeStyle() {
  }

  public static CodeStyleSettings getSettings(Project project) {
    return CodeStyleSettingsManager.getInstance(project).getMainProjectCodeStyle();
  }
}

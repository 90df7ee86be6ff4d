/*
 * Per-project clangd switches, obtained as a project service. Turning clangd on or off is
 * announced on the project message bus. The formatting flag is only stored.
 */
package com.jetbrains.cidr.lang.daemon.clang.clangd.settings;

import com.intellij.openapi.project.Project;

public class ClangdSettings {
  private final Project project;
  /**
   * Starts enabled, so a change is published only after it is first turned off.
   */
  private boolean clangdEnabled = true;
  private boolean formatViaClangd;

  public ClangdSettings(Project project) {
    this.project = project;
  }

  public static ClangdSettings getInstance(Project project) {
    return project.getService(ClangdSettings.class);
  }

  public boolean isFormatViaClangd() {
    return formatViaClangd;
  }

  public void setFormatViaClangd(boolean formatViaClangd) {
    this.formatViaClangd = formatViaClangd;
  }

  public void setClangdEnabled(boolean clangdEnabled) {
    // Setting the current value again is a no-op, so listeners hear only real changes.
    if (this.clangdEnabled == clangdEnabled) return;
    this.clangdEnabled = clangdEnabled;
    // syncPublisher calls each subscriber on the calling thread before this method returns.
    project.getMessageBus().syncPublisher(ClangdSettingsListener.TOPIC).onClangdOnChanged(clangdEnabled);
  }
}

// Stand-in for the host IDE platform: the stand-in's highlighting pass keeps no results, so a restart has nothing to
// discard; it is counted.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

public class DaemonCodeAnalyzerEx {
  private static final Key<DaemonCodeAnalyzerEx> KEY = Key.create("DaemonCodeAnalyzerEx");

  private int restarts;

  public static synchronized DaemonCodeAnalyzerEx getInstanceEx(Project project) {
    DaemonCodeAnalyzerEx analyzer = project.getUserData(KEY);
    if (analyzer == null) project.putUserData(KEY, analyzer = new DaemonCodeAnalyzerEx());
    return analyzer;
  }

  public void restart(Object reason) {
    restarts++;
  }

  public int getRestartCount() {
    return restarts;
  }
}

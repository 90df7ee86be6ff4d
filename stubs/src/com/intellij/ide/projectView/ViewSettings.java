// Stand-in for the host IDE platform: the options of a project view (the stand-in has only the defaults).
package com.intellij.ide.projectView;

public interface ViewSettings {
  ViewSettings DEFAULT = new ViewSettings() {
  };
}

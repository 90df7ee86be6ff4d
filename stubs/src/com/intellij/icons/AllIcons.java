// Stand-in for the host IDE platform: the platform's icons, blank placeholders (the art is missing).
package com.intellij.icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class AllIcons {
  public static final class Actions {
    public static final Icon Compile = IconLoader.getIcon("/actions/compile.svg", AllIcons.class);
  }

  public static final class Nodes {
    public static final Icon PpLibFolder = IconLoader.getIcon("/nodes/ppLibFolder.svg", AllIcons.class);
  }

  public static final class RunConfigurations {
    public static final class TestState {
      public static final Icon Run = IconLoader.getIcon("/runConfigurations/testState/run.svg", AllIcons.class);
    }
  }
}

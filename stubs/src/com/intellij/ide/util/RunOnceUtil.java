// Stand-in for the host IDE platform: an activity runs once per project; the mark is kept in the project's properties.
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;

public final class RunOnceUtil {
  private RunOnceUtil() {
  }

  public static boolean runOnceForProject(Project project, String id, Runnable activity) {
    PropertiesComponent properties = PropertiesComponent.getInstance(project);
    String key = "RunOnceActivity." + id;
    if (properties.getBoolean(key, false)) return false;
    properties.setValue(key, true);
    activity.run();
    return true;
  }
}

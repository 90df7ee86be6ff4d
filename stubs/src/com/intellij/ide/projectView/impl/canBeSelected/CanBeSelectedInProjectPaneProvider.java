// Stand-in for the host IDE platform: lets the project view select a file that is not in the project's content.
package com.intellij.ide.projectView.impl.canBeSelected;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface CanBeSelectedInProjectPaneProvider {
  ExtensionPointName<CanBeSelectedInProjectPaneProvider> EP = ExtensionPointName.create("com.intellij.canBeSelectedInProjectPaneProvider");

  boolean isSupported(Project project, VirtualFile virtualFile);
}

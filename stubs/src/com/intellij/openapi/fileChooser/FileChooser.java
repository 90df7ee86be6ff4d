// Stand-in for the host IDE platform: shows no dialog; the file a user would choose is handed to it beforehand.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Consumer;

public final class FileChooser {
  private static volatile VirtualFile nextChoice;

  private FileChooser() {
  }

  /** What the user picks in the next dialog; without one, the user cancels it. */
  public static void setNextChoice(VirtualFile file) {
    nextChoice = file;
  }

  public static void chooseFile(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect, Consumer<? super VirtualFile> callback) {
    VirtualFile file = nextChoice;
    nextChoice = null;
    if (file != null && descriptor.isFileSelectable(file)) callback.accept(file);
  }
}

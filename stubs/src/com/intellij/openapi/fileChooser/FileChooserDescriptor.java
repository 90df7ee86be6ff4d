// Stand-in for the host IDE platform: what a file chooser lets the user pick.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;

public class FileChooserDescriptor {
  private final boolean chooseFiles;
  private final boolean chooseFolders;

  /**
   * The jar and multiple-selection flags are ignored here.
   */
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
    this.chooseFiles = chooseFiles;
    this.chooseFolders = chooseFolders;
  }

  public boolean isFileSelectable(VirtualFile file) {
    return file.isDirectory() ? chooseFolders : chooseFiles;
  }
}

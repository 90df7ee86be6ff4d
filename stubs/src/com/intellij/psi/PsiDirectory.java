// Stand-in for the host IDE platform: a folder of the project as PSI.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public final class PsiDirectory {
  private final VirtualFile file;

  PsiDirectory(VirtualFile file) {
    this.file = file;
  }

  public VirtualFile getVirtualFile() {
    return file;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiDirectory d && d.file.equals(file);
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }
}

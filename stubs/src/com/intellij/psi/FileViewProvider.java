// Stand-in for the host IDE platform: the text of one file, read when the view is made.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FileViewProvider {
  private final PsiManager manager;
  private final VirtualFile file;
  private String contents;

  public FileViewProvider(PsiManager manager, VirtualFile file) {
    this.manager = manager;
    this.file = file;
    try {
      // Decoded as UTF-8, not the file's own charset as in the platform.
      contents = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public PsiManager getManager() {
    return manager;
  }

  public VirtualFile getVirtualFile() {
    return file;
  }

  public String getContents() {
    return contents;
  }

  /** The text as changed in memory, until the file is saved. */
  public void setContents(String contents) {
    this.contents = contents;
  }
}

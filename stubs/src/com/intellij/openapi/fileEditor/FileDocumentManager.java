// Stand-in for the host IDE platform: a file's document holds the text on the disk, stamped with the file's time.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileDocumentManager {
  public static FileDocumentManager getInstance() {
    return new FileDocumentManager();
  }

  public Document getDocument(VirtualFile file) {
    if (file.isDirectory() || file.getFileType().isBinary()) return null;
    try {
      // A new document per call; the platform keeps one per file.
      return new Document(new String(file.contentsToByteArray(), StandardCharsets.UTF_8), file.getTimeStamp());
    }
    catch (IOException e) {
      return null;
    }
  }
}

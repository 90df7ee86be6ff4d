// Stand-in for the host IDE platform: a file's text and its lines.
package com.intellij.openapi.editor;

public class Document {
  private final String text;
  private final long modificationStamp;

  public Document(CharSequence text) {
    this(text, 0);
  }

  public Document(CharSequence text, long modificationStamp) {
    this.text = text.toString();
    this.modificationStamp = modificationStamp;
  }

  public long getModificationStamp() {
    return modificationStamp;
  }

  /** An empty document has no lines; a line break starts another line, even at the end. */
  public int getLineCount() {
    return text.isEmpty() ? 0 : getLineNumber(text.length()) + 1;
  }

  public int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < offset; i++) if (text.charAt(i) == '\n') line++;
    return line;
  }
}

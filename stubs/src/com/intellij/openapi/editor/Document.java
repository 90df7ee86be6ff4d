// Stand-in for the host IDE platform: a file's text and its lines.
package com.intellij.openapi.editor;

public class Document {
  private final String text;

  public Document(CharSequence text) {
    this.text = text.toString();
  }

  public int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < offset; i++) if (text.charAt(i) == '\n') line++;
    return line;
  }
}

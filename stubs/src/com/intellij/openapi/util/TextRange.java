// Stand-in for the host IDE platform.
package com.intellij.openapi.util;

public class TextRange {
  private final int start;
  private final int end;

  public TextRange(int start, int end) {
    if (start > end || start < 0) throw new IllegalArgumentException("Invalid range (" + start + "," + end + ")");
    this.start = start;
    this.end = end;
  }

  public static TextRange create(int start, int end) {
    return new TextRange(start, end);
  }

  public int getStartOffset() {
    return start;
  }

  public int getEndOffset() {
    return end;
  }

  public int getLength() {
    return end - start;
  }

  public boolean contains(int offset) {
    return start <= offset && offset < end;
  }

  public String substring(String text) {
    return text.substring(start, end);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange r && r.start == start && r.end == end;
  }

  @Override
  public int hashCode() {
    return start * 31 + end;
  }

  @Override
  public String toString() {
    return "(" + start + "," + end + ")";
  }
}

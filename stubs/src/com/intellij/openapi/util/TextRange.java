// Stand-in for the host IDE platform.
package com.intellij.openapi.util;

public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);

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

  public static TextRange from(int offset, int length) {
    return new TextRange(offset, offset + length);
  }

  public static TextRange allOf(String s) {
    return new TextRange(0, s.length());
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

  public boolean isEmpty() {
    return start == end;
  }

  public boolean contains(int offset) {
    return start <= offset && offset < end;
  }

  public boolean contains(TextRange range) {
    return start <= range.start && range.end <= end;
  }

  public boolean containsOffset(int offset) {
    return start <= offset && offset <= end;
  }

  public boolean intersects(TextRange range) {
    return Math.max(start, range.start) <= Math.min(end, range.end);
  }

  public String substring(String text) {
    return text.substring(start, end);
  }

  public CharSequence subSequence(CharSequence text) {
    return text.subSequence(start, end);
  }

  public TextRange shiftRight(int delta) {
    return new TextRange(start + delta, end + delta);
  }

  public TextRange shiftLeft(int delta) {
    return shiftRight(-delta);
  }

  public String replace(String original, String replacement) {
    return original.substring(0, start) + replacement + original.substring(end);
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

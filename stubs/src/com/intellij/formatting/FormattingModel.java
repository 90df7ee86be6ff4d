// Stand-in for the host IDE platform: the model formats its range and writes the result when its changes are committed.
package com.intellij.formatting;

public interface FormattingModel {
  void commitChanges();
}

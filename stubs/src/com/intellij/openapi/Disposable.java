// Stand-in for the host IDE platform.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}

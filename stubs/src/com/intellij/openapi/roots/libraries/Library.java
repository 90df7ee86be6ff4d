// Stand-in for the host IDE platform: a library of a project or module.
package com.intellij.openapi.roots.libraries;

public interface Library {
  String getName();
}

// Stand-in for the host IDE platform: a module's dependency on a library.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

public class LibraryOrderEntry {
  private final Library library;

  public LibraryOrderEntry(Library library) {
    this.library = library;
  }

  public Library getLibrary() {
    return library;
  }
}

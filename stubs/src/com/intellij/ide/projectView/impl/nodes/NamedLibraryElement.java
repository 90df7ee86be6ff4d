// Stand-in for the host IDE platform: a library as the project view shows it, through the order entry that names it.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.openapi.roots.LibraryOrderEntry;

public class NamedLibraryElement {
  private final LibraryOrderEntry orderEntry;

  public NamedLibraryElement(LibraryOrderEntry orderEntry) {
    this.orderEntry = orderEntry;
  }

  public LibraryOrderEntry getOrderEntry() {
    return orderEntry;
  }
}

// Stand-in for the host IDE platform.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String debugName;
  private final Language language;

  /**
   * Unlike the platform, the type is given no registry index here.
   */
  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language == null ? Language.ANY : language;
  }

  public Language getLanguage() {
    return language;
  }

  @Override
  public String toString() {
    return debugName;
  }
}

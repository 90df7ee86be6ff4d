// Stand-in for the host IDE platform.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiParser {
  /** Parses the builder's tokens into markers; the builder lays the tree under the file. */
  void parse(IElementType root, PsiBuilder builder);
}

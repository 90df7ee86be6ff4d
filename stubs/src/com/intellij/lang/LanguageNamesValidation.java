// Stand-in for the host IDE platform: the lang.namesValidator extensions.
package com.intellij.lang;

import com.intellij.lang.refactoring.NamesValidator;

public final class LanguageNamesValidation extends LanguageExtension<NamesValidator> {
  public static final LanguageNamesValidation INSTANCE = new LanguageNamesValidation();

  private LanguageNamesValidation() {
    super("com.intellij.lang.namesValidator");
  }
}

// Stand-in for the host IDE platform: formats through the formatting model builder of the file's language, if any.
package com.intellij.psi.codeStyle;

import com.intellij.formatting.FormattingContext;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;

public class CodeStyleManager {
  private static final LanguageExtension<FormattingModelBuilder> FORMATTERS = new LanguageExtension<>("com.intellij.lang.formatter");

  public static CodeStyleManager getInstance(Project project) {
    // A fresh manager on each call, unlike the platform's per-project service.
    return new CodeStyleManager();
  }

  public void reformatText(PsiFile file, int startOffset, int endOffset) {
    FormattingModelBuilder builder = FORMATTERS.forLanguage(file.getLanguage());
    if (builder != null) builder.createModel(new FormattingContext(file, new TextRange(startOffset, endOffset))).commitChanges();
  }
}

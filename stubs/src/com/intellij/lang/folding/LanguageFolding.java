// Stand-in for the host IDE platform: the folding builders of each language, and the folding pass over a file.
package com.intellij.lang.folding;

import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public final class LanguageFolding extends LanguageExtension<FoldingBuilder> {
  public static final LanguageFolding INSTANCE = new LanguageFolding();

  private LanguageFolding() {
    super("com.intellij.lang.foldingBuilder");
  }

  /** Each region of the file that a builder of its language offers, with its placeholder text. */
  public List<String> buildFoldRegions(PsiFile file) {
    Document document = new Document(file.getText());
    List<String> regions = new ArrayList<>();
    for (FoldingBuilder builder : allForLanguage(file.getLanguage())) {
      for (FoldingDescriptor d : builder.buildFoldRegions(file.getNode(), document)) {
        regions.add("[" + d.range().getStartOffset() + "," + d.range().getEndOffset() + ") " + builder.getPlaceholderText(d.element()) +
                    (builder.isCollapsedByDefault(d.element()) ? " collapsed" : ""));
      }
    }
    return regions;
  }
}

// Stand-in for the host IDE platform: the highlighting pass; runs the language's annotators and each suitable highlight
// visitor over every element of a file.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.LanguageExtension;
import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GeneralHighlightingPass {
  private GeneralHighlightingPass() {
  }

  /** The file's infos, ordered by start offset. */
  public static List<HighlightInfo> collectInformation(PsiFile file) {
    HighlightInfoHolder holder = new HighlightInfoHolder();
    List<PsiElement> elements = new ArrayList<>();
    collect(file, elements);
    List<Annotator> annotators = new LanguageExtension<Annotator>("com.intellij.annotator").allForLanguage(file.getLanguage());
    for (PsiElement element : elements) {
      AnnotationHolder annotations = (severity, message) -> new AnnotationBuilder(element.getTextRange(), severity, message, holder::add);
      for (Annotator annotator : annotators) annotator.annotate(element, annotations);
    }
    for (HighlightVisitor registered : new ExtensionPointName<HighlightVisitor>("com.intellij.highlightVisitor").getExtensionList()) {
      if (!registered.suitableForFile(file)) continue;
      HighlightVisitor visitor = registered.clone();
      visitor.analyze(file, true, holder, () -> elements.forEach(visitor::visit));
    }
    holder.infos.sort(Comparator.comparingInt(info -> info.range().getStartOffset()));
    return holder.infos;
  }

  private static void collect(PsiElement element, List<PsiElement> elements) {
    elements.add(element);
    for (PsiElement child : element.getChildren()) collect(child, elements);
  }
}

// Stand-in for the host IDE platform: a language's formatter (lang.formatter).
package com.intellij.formatting;

public interface FormattingModelBuilder {
  FormattingModel createModel(FormattingContext formattingContext);
}

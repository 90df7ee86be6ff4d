// Stand-in for the host IDE platform: a language's highlighter is its lang.syntaxHighlighter extension.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class SyntaxHighlighterFactory {
  private static final LanguageExtension<SyntaxHighlighter> HIGHLIGHTERS = new LanguageExtension<>("com.intellij.lang.syntaxHighlighter");

  private SyntaxHighlighterFactory() {
  }

  public static SyntaxHighlighter getSyntaxHighlighter(Language language, Project project, VirtualFile file) {
    // Project and file are ignored here, unlike the platform.
    return HIGHLIGHTERS.forLanguage(language);
  }
}

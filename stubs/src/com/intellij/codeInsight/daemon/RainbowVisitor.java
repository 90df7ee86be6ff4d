// Stand-in for the host IDE platform: a highlight visitor whose infos take a rainbow colour chosen by name.
package com.intellij.codeInsight.daemon;

import com.intellij.codeHighlighting.RainbowHighlighter;
import com.intellij.codeInsight.daemon.impl.HighlightInfo;
import com.intellij.codeInsight.daemon.impl.HighlightInfoHolder;
import com.intellij.codeInsight.daemon.impl.HighlightVisitor;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class RainbowVisitor implements HighlightVisitor {
  private HighlightInfoHolder holder;

  @Override
  public boolean analyze(PsiFile file, boolean updateWholeFile, HighlightInfoHolder holder, Runnable action) {
    this.holder = holder;
    try {
      action.run();
    }
    finally {
      this.holder = null;
    }
    return true;
  }

  protected HighlightInfo getInfo(PsiElement context, PsiElement rainbowElement, String name, TextAttributesKey colorKey) {
    TextAttributesKey[] keys = RainbowHighlighter.RAINBOW_COLOR_KEYS;
    // Ignores context and colorKey, unlike the platform; a name hash of -3 picks keys[2].
    return new HighlightInfo(rainbowElement.getTextRange(), HighlightSeverity.INFORMATION, null,
                             keys[Math.floorMod(name.hashCode(), keys.length)]);
  }

  protected void addInfo(HighlightInfo info) {
    holder.add(info);
  }

  @Override
  public abstract HighlightVisitor clone();
}

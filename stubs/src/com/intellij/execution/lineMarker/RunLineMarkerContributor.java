// Stand-in for the host IDE platform: gives an element its run gutter icon and actions; contributors are keyed by language.
package com.intellij.execution.lineMarker;

import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.function.Function;

public abstract class RunLineMarkerContributor {
  public static final LanguageExtension<RunLineMarkerContributor> EXTENSION = new LanguageExtension<>("com.intellij.runLineMarkerContributor");

  public abstract Info getInfo(PsiElement element);

  public static class Info {
    public final Icon icon;
    public final AnAction[] actions;

    /**
     * The tooltip provider is not kept in this stub, unlike the platform's Info.
     */
    public Info(Icon icon, AnAction[] actions, Function<? super PsiElement, String> tooltipProvider) {
      this.icon = icon;
      this.actions = actions;
    }
  }
}

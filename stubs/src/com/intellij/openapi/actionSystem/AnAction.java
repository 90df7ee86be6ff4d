// Stand-in for the host IDE platform: an action a user performs; update sets its presentation for an event.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.util.function.Supplier;

/**
 * actionPerformed is abstract in the IntelliJ Platform; here it has an empty body.
 */
public abstract class AnAction {
  private final Supplier<String> text;

  protected AnAction(String text) {
    this(() -> text);
  }

  protected AnAction(Supplier<String> text) {
    this.text = text;
  }

  public String getTemplateText() {
    return text.get();
  }

  public void update(AnActionEvent e) {
  }

  /** What the action does; the stand-in's own actions do nothing. */
  public void actionPerformed(AnActionEvent e) {
  }

  public static Project getEventProject(AnActionEvent e) {
    return e == null ? null : e.getProject();
  }
}

// Stand-in for the host IDE platform.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  private final String text;

  protected AnAction(String text) {
    this.text = text;
  }

  public String getTemplateText() {
    return text;
  }
}

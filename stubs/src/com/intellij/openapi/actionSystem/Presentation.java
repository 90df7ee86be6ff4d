// Stand-in for the host IDE platform: whether an action is shown and enabled.
package com.intellij.openapi.actionSystem;

public class Presentation {
  private boolean enabled = true;
  private boolean visible = true;
  private String text;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setEnabledAndVisible(boolean enabledAndVisible) {
    enabled = visible = enabledAndVisible;
  }
}

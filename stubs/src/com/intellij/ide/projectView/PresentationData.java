// Stand-in for the host IDE platform: how a node shows: its text, location, tooltip and icon.
package com.intellij.ide.projectView;

import javax.swing.Icon;

public class PresentationData {
  private String presentableText;
  private String locationString;
  private String tooltip;
  private Icon icon;

  public String getPresentableText() {
    return presentableText;
  }

  public void setPresentableText(String presentableText) {
    this.presentableText = presentableText;
  }

  public String getLocationString() {
    return locationString;
  }

  public void setLocationString(String locationString) {
    this.locationString = locationString;
  }

  public String getTooltip() {
    return tooltip;
  }

  public void setTooltip(String tooltip) {
    this.tooltip = tooltip;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }
}

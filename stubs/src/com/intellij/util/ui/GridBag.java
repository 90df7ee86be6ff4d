// Stand-in for the host IDE platform.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;

public class GridBag extends GridBagConstraints {
  public GridBag nextLine() {
    gridy++;
    gridx = RELATIVE;
    return this;
  }

  public GridBag next() {
    gridx++;
    gridwidth = 1;
    return this;
  }

  public GridBag coverLine() {
    gridwidth = REMAINDER;
    return this;
  }
}

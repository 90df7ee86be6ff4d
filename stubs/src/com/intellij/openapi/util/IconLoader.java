// Stand-in for the host IDE platform: the art is missing, so each icon is a blank 16x16 placeholder named by its path.
package com.intellij.openapi.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class IconLoader {
  private IconLoader() {
  }

  public static Icon getIcon(String path, Class<?> aClass) {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), path);
  }
}

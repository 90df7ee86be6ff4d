// Stand-in for the host IDE platform.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

/**
 * Not binary here, unlike the platform's, which reports binary.
 */
public final class UnknownFileType implements FileType {
  public static final FileType INSTANCE = new UnknownFileType();

  @Override
  public String getName() {
    return "UNKNOWN";
  }

  @Override
  public String getDescription() {
    return "Unknown";
  }

  @Override
  public String getDefaultExtension() {
    return "";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}

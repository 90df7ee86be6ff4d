// Stand-in for the host IDE platform: a code style settings page; its preview text is a resource.
package com.intellij.application.options;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class CodeStyleAbstractPanel {
  public static String readFromFile(Class<?> clazz, String fileName) throws IOException {
    try (InputStream in = clazz.getResourceAsStream(fileName)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n");
    }
  }
}

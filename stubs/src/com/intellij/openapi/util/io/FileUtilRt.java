// Stand-in for the host IDE platform.
package com.intellij.openapi.util.io;

import java.util.Arrays;
import java.util.List;

public class FileUtilRt {
  public static List<String> splitPath(String path, char separator) {
    return Arrays.asList(path.split(java.util.regex.Pattern.quote(String.valueOf(separator))));
  }
}

// Stand-in for the host IDE platform: file types are the descriptor's fileType entries, matched by file name or extension.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;
import org.jdom2.Element;
import standin.PluginXml;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FileTypeRegistry {
  private static FileTypeRegistry instance;

  private final Map<Element, FileType> types = new LinkedHashMap<>();

  public static synchronized FileTypeRegistry getInstance() {
    if (instance == null) instance = new FileTypeRegistry();
    return instance;
  }

  private FileTypeRegistry() {
    for (Element e : PluginXml.extensions("com.intellij.fileType")) {
      try {
        Class<?> cl = PluginXml.loadClass(e.getAttributeValue("implementationClass"));
        types.put(e, (FileType)cl.getField(e.getAttributeValue("fieldName", "INSTANCE")).get(null));
      }
      catch (ReflectiveOperationException ex) {
        throw new IllegalStateException(ex);
      }
    }
  }

  public FileType getFileTypeByFileName(CharSequence fileName) {
    String name = fileName.toString();
    String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
    for (Map.Entry<Element, FileType> entry : types.entrySet()) {
      if (list(entry.getKey(), "fileNames").contains(name)) return entry.getValue();
    }
    for (Map.Entry<Element, FileType> entry : types.entrySet()) {
      if (list(entry.getKey(), "extensions").contains(extension)) return entry.getValue();
    }
    return UnknownFileType.INSTANCE;
  }

  /** The stand-in ignores the folders of version control and of the IDE's own settings. */
  public boolean isFileIgnored(VirtualFile file) {
    // The platform instead matches the ignored-files patterns from its settings.
    return java.util.Set.of(".git", ".hg", ".svn", ".idea").contains(file.getName());
  }

  /**
   * Goes by name only here; the platform also applies content detectors and overrides.
   */
  public FileType getFileTypeByFile(VirtualFile file) {
    return getFileTypeByFileName(file.getName());
  }

  private static java.util.List<String> list(Element e, String attribute) {
    String value = e.getAttributeValue(attribute);
    return value == null ? java.util.List.of() : Arrays.asList(value.split(";"));
  }
}

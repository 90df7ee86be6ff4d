// Stand-in for the host IDE platform: extensions keyed by their descriptor's language attribute.
package com.intellij.lang;

import com.intellij.openapi.extensions.ExtensionPointName;
import org.jdom2.Element;
import standin.PluginXml;

import java.util.ArrayList;
import java.util.List;

public class LanguageExtension<T> {
  private final String epName;

  public LanguageExtension(String epName) {
    this.epName = epName;
  }

  /**
   * Matches only the exact language ID; the platform also includes base-language and any-language
   * extensions.
   */
  public List<T> allForLanguage(Language language) {
    List<T> result = new ArrayList<>();
    for (Element e : PluginXml.extensions(epName)) {
      if (language.getID().equals(e.getAttributeValue("language"))) result.add(ExtensionPointName.instance(e));
    }
    return result;
  }

  public T forLanguage(Language language) {
    List<T> all = allForLanguage(language);
    return all.isEmpty() ? null : all.get(0);
  }
}

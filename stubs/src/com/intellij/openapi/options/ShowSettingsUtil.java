// Stand-in for the host IDE platform: the settings dialog selects the first registered configurable that the caller
// accepts and hands it to the caller.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;
import org.jdom2.Element;
import standin.PluginXml;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class ShowSettingsUtil {
  public static ShowSettingsUtil getInstance() {
    return new ShowSettingsUtil();
  }

  public void showSettingsDialog(Project project, Predicate<? super Configurable> predicate, Consumer<? super Configurable> additionalConfiguration) {
    for (String tag : new String[]{"com.intellij.projectConfigurable", "com.intellij.applicationConfigurable"}) {
      for (Element e : PluginXml.extensions(tag)) {
        Configurable configurable = (Configurable)PluginXml.instantiate(e.getAttributeValue("instance"), project);
        if (predicate.test(configurable)) {
          if (additionalConfiguration != null) additionalConfiguration.accept(configurable);
          return;
        }
      }
    }
  }
}

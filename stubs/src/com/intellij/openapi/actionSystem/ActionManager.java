// Stand-in for the host IDE platform: creates the actions that plugin.xml registers and serves them by id.
package com.intellij.openapi.actionSystem;

import org.jdom2.Element;
import standin.PluginXml;

import java.util.HashMap;
import java.util.Map;

public final class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();
  private final Map<String, AnAction> actions = new HashMap<>();

  private ActionManager() {
  }

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public synchronized AnAction getAction(String id) {
    if (actions.isEmpty()) {
      for (Element e : PluginXml.extensions("actions.action")) {
        actions.put(e.getAttributeValue("id"), (AnAction)PluginXml.instantiate(e.getAttributeValue("class"), null));
      }
    }
    return actions.get(id);
  }
}

// Stand-in for the host IDE platform: extensions are the descriptor's entries, created once each.
package com.intellij.openapi.extensions;

import org.jdom2.Element;
import standin.PluginXml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtensionPointName<T> {
  private static final Map<Element, Object> INSTANCES = new ConcurrentHashMap<>();

  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  public List<T> getExtensionList() {
    List<T> result = new ArrayList<>();
    for (Element e : PluginXml.extensions(name)) result.add(instance(e));
    return result;
  }

  public kotlin.sequences.Sequence<T> lazySequence() {
    return kotlin.collections.CollectionsKt.asSequence(getExtensionList());
  }

  /** The one instance made for an extension entry, from its implementation or implementationClass attribute; its constructor may ask for others. */
  @SuppressWarnings("unchecked")
  public static <T> T instance(Element e) {
    Object instance = INSTANCES.get(e);
    if (instance != null) return (T)instance;
    instance = PluginXml.instantiate(e.getAttributeValue("implementation", e.getAttributeValue("implementationClass")), null);
    Object made = INSTANCES.putIfAbsent(e, instance);
    return (T)(made != null ? made : instance);
  }
}

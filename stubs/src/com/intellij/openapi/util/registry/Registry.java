// Stand-in for the host IDE platform: keys and defaults are the descriptor's registryKey entries.
package com.intellij.openapi.util.registry;

import org.jdom2.Element;
import standin.PluginXml;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Map<String, RegistryValue> VALUES = new ConcurrentHashMap<>();

  private Registry() {
  }

  public static RegistryValue get(String key) {
    return VALUES.computeIfAbsent(key, k -> {
      for (Element e : PluginXml.extensions("com.intellij.registryKey")) {
        if (k.equals(e.getAttributeValue("key"))) return new RegistryValue(k, e.getAttributeValue("defaultValue", ""));
      }
      // An undefined key throws here as soon as get is called, whereas the platform's get returns
      // a value that throws only when read.
      throw new MissingResourceException("Registry key " + k + " is not defined", Registry.class.getName(), k);
    });
  }

  public static boolean is(String key) {
    return get(key).asBoolean();
  }

  public static boolean is(String key, boolean defaultValue) {
    try {
      return is(key);
    }
    catch (MissingResourceException e) {
      return defaultValue;
    }
  }

  public static int intValue(String key) {
    return get(key).asInteger();
  }

  public static int intValue(String key, int defaultValue) {
    try {
      return intValue(key);
    }
    catch (MissingResourceException e) {
      return defaultValue;
    }
  }
}

// Stand-in for the host IDE platform: reads the plug-in descriptor and creates the classes it names.
package standin;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads META-INF/plugin.xml once, on the first call to extensions, and keeps its extension,
 * applicationListeners and actions elements, each tagged with a qualifiedName attribute made of
 * namespace and tag. register adds more elements until its parent is disposed. instantiate creates
 * a named class from its INSTANCE field, a Project constructor or a no-argument constructor.
 */
public final class PluginXml {
  private static List<Element> extensions;

  private PluginXml() {
  }

  /** Every extension element of the descriptor whose qualified name (namespace.tag) is {@code name}. */
  public static synchronized List<Element> extensions(String name) {
    if (extensions == null) extensions = load();
    List<Element> result = new ArrayList<>();
    for (Element e : extensions) {
      if (name.equals(e.getAttributeValue("qualifiedName"))) result.add(e);
    }
    return result;
  }

  /** Adds the extensions of another descriptor's text, as a test's own plug-in would, until parent is disposed. */
  public static synchronized void register(String descriptor, Disposable parent) {
    extensions("");
    try {
      List<Element> added = extensionsOf(new SAXBuilder().build(new StringReader(descriptor)).getRootElement());
      extensions.addAll(added);
      Disposer.register(parent, () -> {
        synchronized (PluginXml.class) {
          extensions.removeAll(added);
        }
      });
    }
    catch (Exception e) {
      throw new IllegalArgumentException("Cannot read " + descriptor, e);
    }
  }

  private static List<Element> load() {
    try (InputStream in = PluginXml.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
      if (in == null) throw new IllegalStateException("META-INF/plugin.xml not found");
      return extensionsOf(new SAXBuilder().build(in).getRootElement());
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read META-INF/plugin.xml", e);
    }
  }

  private static List<Element> extensionsOf(Element root) {
    List<Element> result = new ArrayList<>();
    for (Element group : root.getChildren()) {
      String ns = group.getName().equals("extensions") ? group.getAttributeValue("defaultExtensionNs")
                  : group.getName().equals("applicationListeners") || group.getName().equals("actions") ? group.getName() : null;
      if (ns == null) continue;
      for (Element e : group.getChildren()) {
        e.setAttribute("qualifiedName", ns + "." + e.getName());
        result.add(e);
      }
    }
    return result;
  }

  /** New instances of the descriptor's application listeners of this topic. */
  public static <T> List<T> listeners(Class<T> topic) {
    List<T> result = new ArrayList<>();
    for (Element e : extensions("applicationListeners.listener")) {
      if (topic.getName().equals(e.getAttributeValue("topic"))) result.add(topic.cast(instantiate(e.getAttributeValue("class"), null)));
    }
    return result;
  }

  public static Class<?> loadClass(String name) {
    try {
      return Class.forName(name, true, PluginXml.class.getClassLoader());
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A Kotlin object's instance, or a new instance made with a (Project) or a no-argument constructor. */
  public static Object instantiate(String className, Project project) {
    Class<?> cl = loadClass(className);
    try {
      try {
        Field instance = cl.getDeclaredField("INSTANCE");
        if (java.lang.reflect.Modifier.isStatic(instance.getModifiers()) && cl.isAssignableFrom(instance.getType())) {
          instance.setAccessible(true);
          return instance.get(null);
        }
      }
      catch (NoSuchFieldException ignored) {
      }
      if (project != null) {
        for (Constructor<?> c : cl.getDeclaredConstructors()) {
          if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == Project.class) {
            c.setAccessible(true);
            return c.newInstance(project);
          }
        }
      }
      Constructor<?> c = cl.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}

// Stand-in for the host IDE platform.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;
import org.jdom2.Element;
import standin.PluginXml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentManager extends UserDataHolderBase implements Disposable {
  private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
  private final MessageBus messageBus = new MessageBus();

  /** The descriptor's tag that declares this level's services. */
  protected abstract String serviceTag();

  @SuppressWarnings("unchecked")
  public <T> T getService(Class<T> serviceClass) {
    Object service = services.get(serviceClass);
    if (service != null) return (T)service;
    synchronized (this) {
      service = services.get(serviceClass);
      if (service == null) {
        // Only descriptor entries count here; the platform also creates light services, classes
        // annotated with Service, without an entry.
        for (Element e : PluginXml.extensions(serviceTag())) {
          String implementation = e.getAttributeValue("serviceImplementation");
          String face = e.getAttributeValue("serviceInterface", implementation);
          if (serviceClass.getName().equals(face)) {
            service = PluginXml.instantiate(implementation, this instanceof Project p ? p : null);
            break;
          }
        }
        if (service == null) return null;
        if (service instanceof Disposable d) Disposer.register(this, d);
        services.put(serviceClass, service);
      }
    }
    return (T)service;
  }

  public MessageBus getMessageBus() {
    return messageBus;
  }

  public boolean isDisposed() {
    return Disposer.isDisposed(this);
  }

  @Override
  public void dispose() {
  }
}

// Stand-in for the host IDE platform: publishing calls every subscriber of the topic at once, on the caller's thread.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
  private record Subscription(MessageBusConnection connection, Topic<?> topic, Object handler) {
  }

  private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

  public MessageBusConnection connect() {
    return new MessageBusConnection(this);
  }

  public MessageBusConnection connect(Disposable parent) {
    MessageBusConnection connection = connect();
    Disposer.register(parent, connection);
    return connection;
  }

  void subscribe(MessageBusConnection connection, Topic<?> topic, Object handler) {
    subscriptions.add(new Subscription(connection, topic, handler));
  }

  void disconnect(MessageBusConnection connection) {
    subscriptions.removeIf(s -> s.connection == connection);
  }

  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : topic.toString();
      }
      for (Subscription s : subscriptions) {
        if (s.topic != topic) continue;
        try {
          method.invoke(s.handler, args);
        }
        catch (InvocationTargetException e) {
          // The first subscriber that throws ends the delivery here, whereas the platform still
          // calls the remaining subscribers before it rethrows.
          throw e.getCause();
        }
      }
      return null;
    });
  }
}

// Stand-in for the host IDE platform.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public class MessageBusConnection implements Disposable {
  private final MessageBus bus;

  MessageBusConnection(MessageBus bus) {
    this.bus = bus;
  }

  public <L> void subscribe(Topic<L> topic, L handler) {
    bus.subscribe(this, topic, handler);
  }

  public void disconnect() {
    bus.disconnect(this);
  }

  @Override
  public void dispose() {
    disconnect();
  }
}

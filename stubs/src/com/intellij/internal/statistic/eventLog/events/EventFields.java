// Stand-in for the host IDE platform.
package com.intellij.internal.statistic.eventLog.events;

public final class EventFields {
  private EventFields() {
  }

  public static EventField<Boolean> Boolean(String name) {
    return new EventField<>(name);
  }
}

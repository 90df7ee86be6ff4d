// Stand-in for the host IDE platform: a usage-statistics group; its events go to the local event log (standin.EventLog).
package com.intellij.internal.statistic.eventLog;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.EventId1;

public class EventLogGroup {
  private final String id;

  /**
   * Version ignored, unlike the platform.
   */
  public EventLogGroup(String id, int version) {
    this.id = id;
  }

  public <T> EventId1<T> registerEvent(String eventId, EventField<T> field) {
    return new EventId1<>(id + "." + eventId, field);
  }
}

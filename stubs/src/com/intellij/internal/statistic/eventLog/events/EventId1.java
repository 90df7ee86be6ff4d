// Stand-in for the host IDE platform: logging records the event in the local event log.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.project.Project;
import standin.EventLog;

public class EventId1<T> {
  private final String id;
  private final EventField<T> field;

  public EventId1(String id, EventField<T> field) {
    this.id = id;
    this.field = field;
  }

  public void log(Project project, T value) {
    EventLog.log(project, id + " " + field.name + "=" + value);
  }
}

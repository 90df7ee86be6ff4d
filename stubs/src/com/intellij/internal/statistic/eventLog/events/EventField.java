// Stand-in for the host IDE platform.
package com.intellij.internal.statistic.eventLog.events;

public class EventField<T> {
  final String name;

  EventField(String name) {
    this.name = name;
  }
}

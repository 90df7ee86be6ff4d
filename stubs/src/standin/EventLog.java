// Stand-in for the host IDE platform: the local usage-statistics event log, in place of the statistics service.
package standin;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventLog {
  private record Event(String folder, String text) {
  }

  private static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

  private EventLog() {
  }

  public static void log(Project project, String event) {
    EVENTS.add(new Event(project.getBasePath(), event));
  }

  public static List<String> events(Project project) {
    return EVENTS.stream().filter(e -> e.folder.equals(project.getBasePath())).map(Event::text).toList();
  }
}

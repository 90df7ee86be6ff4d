// Stand-in for the host IDE platform: a link whose click tells its listeners.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HyperlinkLabel extends JComponent {
  private final List<HyperlinkListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * The text is dropped here, unlike the platform's label, which shows it.
   */
  public HyperlinkLabel(String text) {
  }

  public void addHyperlinkListener(HyperlinkListener listener) {
    listeners.add(listener);
  }

  public void doClick() {
    HyperlinkEvent event = new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null);
    for (HyperlinkListener listener : listeners) listener.hyperlinkUpdate(event);
  }
}

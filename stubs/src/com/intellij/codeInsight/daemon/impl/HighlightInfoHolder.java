// Stand-in for the host IDE platform.
package com.intellij.codeInsight.daemon.impl;

import java.util.ArrayList;
import java.util.List;

public final class HighlightInfoHolder {
  final List<HighlightInfo> infos = new ArrayList<>();

  public void add(HighlightInfo info) {
    infos.add(info);
  }
}

// Stand-in for the host IDE platform.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.*;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> CHILDREN = new IdentityHashMap<>();
  private static final Set<Disposable> DISPOSED = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {
  }

  public static synchronized void register(Disposable parent, Disposable child) {
    if (isDisposed(parent)) {
      // A child registered to an already disposed parent is disposed at once here, where the
      // platform's register throws.
      dispose(child);
      return;
    }
    CHILDREN.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
  }

  public static synchronized boolean isDisposed(Disposable disposable) {
    return DISPOSED.contains(disposable);
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> children;
    synchronized (Disposer.class) {
      if (!DISPOSED.add(disposable)) return;
      children = CHILDREN.remove(disposable);
      CHILDREN.values().forEach(list -> list.remove(disposable));
    }
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) dispose(children.get(i));
    }
    disposable.dispose();
  }
}

// Stand-in for the host IDE platform: a project's code style, kept as long as the project is open.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CodeStyleSettingsManager {
  private static final Key<CodeStyleSettingsManager> KEY = Key.create("CodeStyleSettingsManager");

  private final CodeStyleSettings settings = new CodeStyleSettings();
  private final List<CodeStyleSettingsListener> listeners = new CopyOnWriteArrayList<>();

  public static synchronized CodeStyleSettingsManager getInstance(Project project) {
    CodeStyleSettingsManager manager = project.getUserData(KEY);
    if (manager == null) project.putUserData(KEY, manager = new CodeStyleSettingsManager());
    return manager;
  }

  public CodeStyleSettings getMainProjectCodeStyle() {
    return settings;
  }

  public void subscribe(CodeStyleSettingsListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public void notifyCodeStyleSettingsChanged() {
    for (CodeStyleSettingsListener listener : listeners) listener.codeStyleSettingsChanged();
  }
}

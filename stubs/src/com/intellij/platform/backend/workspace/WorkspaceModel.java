// Stand-in for the host IDE platform: the project's workspace model, whose snapshot each update replaces.
package com.intellij.platform.backend.workspace;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.platform.workspace.storage.EntityStorage;
import com.intellij.platform.workspace.storage.MutableEntityStorage;
import com.intellij.platform.workspace.storage.impl.MutableEntityStorageImpl;
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager;

import java.util.function.Consumer;

public final class WorkspaceModel {
  private static final Key<WorkspaceModel> KEY = Key.create("WorkspaceModel");

  private final VirtualFileUrlManager virtualFileUrlManager = new VirtualFileUrlManager();
  private volatile MutableEntityStorageImpl currentSnapshot = new MutableEntityStorageImpl();

  public static synchronized WorkspaceModel getInstance(Project project) {
    WorkspaceModel model = project.getUserData(KEY);
    if (model == null) project.putUserData(KEY, model = new WorkspaceModel());
    return model;
  }

  public EntityStorage getCurrentSnapshot() {
    return currentSnapshot;
  }

  public VirtualFileUrlManager getVirtualFileUrlManager() {
    return virtualFileUrlManager;
  }

  /**
   * The description is ignored and no write action is needed here, while the platform's
   * updateProjectModel runs only inside a write action.
   */
  public synchronized void updateProjectModel(String description, Consumer<MutableEntityStorage> updater) {
    MutableEntityStorageImpl builder = new MutableEntityStorageImpl(currentSnapshot);
    updater.accept(builder);
    currentSnapshot = new MutableEntityStorageImpl(builder);
  }
}

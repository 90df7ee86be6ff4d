// Stand-in for the host IDE platform: whether a file lies under the content roots or the library roots of the workspace model.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.jps.entities.ContentRootEntity;
import com.intellij.platform.workspace.jps.entities.LibraryEntity;
import com.intellij.platform.workspace.storage.url.VirtualFileUrl;
import kotlin.sequences.SequencesKt;

public final class ProjectFileIndex {
  private final Project project;

  private ProjectFileIndex(Project project) {
    this.project = project;
  }

  public static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex(project);
  }

  public boolean isInContent(VirtualFile file) {
    // Any file under a content root counts here, excluded folders too, while the platform's index
    // answers false for excluded files.
    return SequencesKt.any(WorkspaceModel.getInstance(project).getCurrentSnapshot().entities(ContentRootEntity.class), root -> under(root.getUrl(), file));
  }

  public boolean isInProject(VirtualFile file) {
    return isInContent(file) || SequencesKt.any(WorkspaceModel.getInstance(project).getCurrentSnapshot().entities(LibraryEntity.class),
                                                library -> library.getRoots().stream().anyMatch(root -> under(root.getUrl(), file)));
  }

  private static boolean under(VirtualFileUrl url, VirtualFile file) {
    VirtualFile root = VirtualFileManager.getInstance().findFileByUrl(url.getUrl());
    return root != null && VfsUtilCore.isAncestor(root, file, false);
  }
}

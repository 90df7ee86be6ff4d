package com.jetbrains.cidr.project.workspace;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge;

/** Receives the roots of a module, folder by folder, each call with the state of the enclosing folder; {@link #apply()} ends the import. */
public interface OCRootsBuilder<S extends OCRootsBuilder.State> {
  /**
   * The state of a root that lies inside no other imported root.
   */
  S createEmptyState();

  void addContentRoot(S state, String url);

  void addSourceFolder(S state, String url, boolean isGenerated);

  void addSourceExcludedRoot(S state, String url);

  void addLibraryRoot(S state, String url);

  void addModuleLibraryRoot(S state, String url);

  void addLibraryExcludedRoot(S state, String url);

  /**
   * Called once, after every root has been added.
   */
  void apply();

  interface State {
    void setAllowLibraryRootInContent(boolean value);

    boolean isInContentRoot();

    boolean isLibraryRoot();

    boolean isExplicitRoot();

    /**
     * Set for roots the user marked as libraries.
     */
    void setExplicitRoot(boolean value);

    boolean allowLibraryRoot();

    /** The state for a folder inside this one. */
    State copy();
  }

  interface Provider {
    ExtensionPointName<Provider> EP_NAME = ExtensionPointName.create("cidr.project.rootsBuilderProvider");

    /**
     * The roots import uses only the first registered provider.
     */
    OCRootsBuilder<?> getRootsBuilder(ModuleBridge module);
  }
}

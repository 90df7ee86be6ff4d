package com.jetbrains.cidr.execution;

import com.intellij.util.ui.GridBag;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The part of a run configuration's editor that chooses the build configuration of the chosen target. */
public interface CidrRunConfigurationBuildConfigurationEditor {
  /**
   * Adds its controls to the panel, laid out by the bag's constraints.
   */
  void createAdditionalControls(@NotNull JPanel panel, @NotNull GridBag bag);

  /**
   * Null when nothing is selected.
   */
  @Nullable
  String getSelectedConfiguration();

  /**
   * Takes the item, or without one keeps the invalid value shown.
   */
  void selectConfiguration(@Nullable Object item, @Nullable Object invalidItemValue);
}

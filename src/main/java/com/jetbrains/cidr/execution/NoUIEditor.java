/*
 * Build-configuration editor used when the helper forbids editing, which the constructor asserts.
 * It adds no controls and ignores selection requests. The configuration it reports is always the
 * default for whatever target the target combo currently holds.
 */
package com.jetbrains.cidr.execution;

import com.intellij.openapi.application.ReadAction;
import com.intellij.util.ui.GridBag;
import com.jetbrains.cidr.CidrLog;
import com.jetbrains.cidr.ui.ComboBoxModelKt;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class NoUIEditor<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>,
  BCH extends CidrBuildConfigurationHelper<BC, TARGET>> implements CidrRunConfigurationBuildConfigurationEditor {
  private final @NotNull BCH myConfigHelper;
  private final @NotNull JComboBox myTargetCombo;

  NoUIEditor(final @NotNull BCH configHelper, final @NotNull JComboBox targetCombo) {
    CidrLog.LOG.assertTrue(!configHelper.allowEditBuildConfiguration());

    myConfigHelper = configHelper;
    myTargetCombo = targetCombo;
  }

  @Override
  public void createAdditionalControls(@NotNull final JPanel panel, @NotNull final GridBag bag) {
  }

  @Override
  public @Nullable String getSelectedConfiguration() {
    final Object value = ComboBoxModelKt.getSelectedItemValue(myTargetCombo);
    // A non-target value in the combo becomes a null target, and the helper decides the default
    // for that case.
    final TARGET selectedBuildTarget = value instanceof CidrBuildTarget ? (TARGET)value : null;
    return ReadAction.computeBlocking(() -> {
      final BC defaultConfiguration = myConfigHelper.getDefaultConfiguration(selectedBuildTarget);
      // The result is null when the helper has no default configuration for the target.
      return defaultConfiguration != null ? defaultConfiguration.getName() : null;
    });
  }

  @Override
  public void selectConfiguration(@Nullable Object item, @Nullable Object invalidItemValue) {
  }
}

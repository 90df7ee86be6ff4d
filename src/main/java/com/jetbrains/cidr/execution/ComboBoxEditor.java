/*
 * Build-configuration editor used when the helper allows editing, which the constructor asserts.
 * It adds a labelled combo whose contents follow the target combo. Each target selection change
 * rebuilds the list, under a blocking read action, from the helper's configurations for that
 * target and then selects the target's default. The selected name is taken from the valid item, or
 * else from the invalid value kept by the combo.
 */
package com.jetbrains.cidr.execution;

import com.intellij.openapi.application.ReadAction;
import com.intellij.util.ui.GridBag;
import com.jetbrains.cidr.CidrLog;
import com.jetbrains.cidr.ui.ComboBoxModelKt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ComboBoxEditor<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>,
  BCH extends CidrBuildConfigurationHelper<BC, TARGET>> implements CidrRunConfigurationBuildConfigurationEditor {

  private final CidrRunConfigurationEditorUtil.ComboBox myComboBox;

  private final @NotNull BCH myConfigHelper;
  private final @NotNull JComboBox myTargetCombo;

  ComboBoxEditor(final @NotNull BCH configHelper, final @NotNull JComboBox targetCombo) {
    CidrLog.LOG.assertTrue(configHelper.allowEditBuildConfiguration());
    myConfigHelper = configHelper;
    myTargetCombo = targetCombo;

    myComboBox = CidrRunConfigurationEditorUtil.createCombo();
    myComboBox.setRenderer(CidrRunConfigurationEditorUtil.getTargetsRenderer(myConfigHelper));
    myTargetCombo.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(final ItemEvent e) {
        // Changing selection fires DESELECTED for the old item and then SELECTED for the new one,
        // so only the second rebuilds the list. A deselect is acted on only when the target combo
        // has become empty, which resets the list for a null target.
        if (e.getStateChange() == ItemEvent.DESELECTED && myTargetCombo.getItemCount() > 0) {
          return;
        }
        final Object value = e.getStateChange() == ItemEvent.SELECTED ? ComboBoxModelKt.getItemValue(e) : null;
        // Values that are not build targets give a null target, and the helper's methods are then
        // called with null.
        final TARGET target = value instanceof CidrBuildTarget? (TARGET)value : null;
        ReadAction.runBlocking(() -> {
          myComboBox.setModel(new DefaultComboBoxModel(myConfigHelper.getConfigurations(target).toArray()));
          // The new model starts with its first item selected, so clearing first means a null
          // default leaves nothing selected.
          myComboBox.setSelectedItem(null);
          myComboBox.setSelectedItem(myConfigHelper.getDefaultConfiguration(target));
        });
      }
    });
  }

  @Override
  public void createAdditionalControls(@NotNull final JPanel panel, @NotNull final GridBag bag) {
    final JLabel label = new JLabel(myConfigHelper.getConfigurationTitle() + ":");
    panel.add(label, bag.nextLine().next());
    panel.add(myComboBox, bag.next().coverLine());
    label.setLabelFor(myComboBox);
  }

  @Override
  public @Nullable String getSelectedConfiguration() {
    final CidrBuildConfiguration selected = (CidrBuildConfiguration) ComboBoxModelKt.getSelectedItemValue(myComboBox);
    // With no valid selection, the combo's invalid item value is returned instead, and this is
    // null if none is set.
    return selected != null ? selected.getName() : (String) ComboBoxModelKt.getSelectedInvalidItemValue(myComboBox);
  }

  @Override
  public void selectConfiguration(@Nullable Object item, @Nullable Object invalidItemValue) {
    CidrRunConfigurationEditorUtil.setSelectedItem(myComboBox, item, invalidItemValue);
  }
}

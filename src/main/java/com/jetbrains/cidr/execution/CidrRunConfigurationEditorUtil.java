package com.jetbrains.cidr.execution;

import com.jetbrains.cidr.ui.InvalidItem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers that build and fill the combos of run configuration editors.
 */
public final class CidrRunConfigurationEditorUtil {
  private CidrRunConfigurationEditorUtil() {
  }

  public static final class ComboBox extends JComboBox<Object> {
  }

  public static @NotNull ComboBox createCombo() {
    return new ComboBox();
  }

  /** The build configuration chooser for the helper: a combo where it allows editing, otherwise the target's default. */
  public static <BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>, BCH extends CidrBuildConfigurationHelper<BC, TARGET>>
  @NotNull CidrRunConfigurationBuildConfigurationEditor createBuildConfigurationEditor(@NotNull BCH helper, @NotNull JComboBox targetCombo) {
    return helper.allowEditBuildConfiguration() ? new ComboBoxEditor<>(helper, targetCombo) : new NoUIEditor<>(helper, targetCombo);
  }

  /** Shows targets and build configurations by their names. */
  public static @NotNull ListCellRenderer<Object> getTargetsRenderer(@NotNull CidrBuildConfigurationHelper<?, ?> helper) {
    return new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        // Any other value, an InvalidItem included, goes to the default renderer as it is, which
        // shows its text.
        Object text = value instanceof CidrBuildConfiguration configuration ? configuration.getName()
                      : value instanceof CidrBuildTarget<?> target ? target.getName() : value;
        return super.getListCellRendererComponent(list, text, index, selected, focused);
      }
    };
  }

  /** Selects {@code item}, or without one keeps {@code invalidItemValue} as a selection that no item holds. */
  public static void setSelectedItem(@NotNull JComboBox<Object> comboBox, @Nullable Object item, @Nullable Object invalidItemValue) {
    if (item == null && invalidItemValue != null) {
      // Set through the model, because an uneditable JComboBox ignores a selection that is not in
      // its list.
      comboBox.getModel().setSelectedItem(new InvalidItem(invalidItemValue));
    }
    else {
      // A null item with no invalid value clears the selection.
      comboBox.setSelectedItem(item);
    }
  }
}

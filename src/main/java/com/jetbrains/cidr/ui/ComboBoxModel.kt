package com.jetbrains.cidr.ui

import java.awt.event.ItemEvent
import javax.swing.JComboBox

/** A selection that no item of the combo box holds, such as a kept name that is no longer known; it shows its value. */
class InvalidItem(@JvmField val value: Any) {
  override fun toString() = value.toString()
}

/**
 * An InvalidItem counts as no value, so callers see null just as with an empty selection.
 */
private fun valueOf(item: Any?): Any? = if (item is InvalidItem) null else item

fun getItemValue(e: ItemEvent): Any? = valueOf(e.item)

fun getSelectedItemValue(comboBox: JComboBox<*>): Any? = valueOf(comboBox.selectedItem)

/**
 * Null unless the selection is an InvalidItem.
 */
fun getSelectedInvalidItemValue(comboBox: JComboBox<*>): Any? = (comboBox.selectedItem as? InvalidItem)?.value

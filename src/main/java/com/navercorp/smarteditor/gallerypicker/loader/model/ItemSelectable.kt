/*
 * Selection state for a gallery item, kept as an observable number: null or zero means unselected,
 * and any positive value is the item's place in the selection order.
 */
package com.navercorp.smarteditor.gallerypicker.loader.model

import androidx.databinding.ObservableField

interface ItemSelectable {
    val selectedNumber: ObservableField<Int>

    val isSelected: Boolean
        get() = (selectedNumber.get() ?: 0) > 0

    /**
     * For example, with 2 items already selected, this item becomes number 3.
     */
    fun select(currentCount: Int) {
        selectedNumber.set(currentCount + 1)
    }

    fun unSelect() {
        if (isSelected) {
            selectedNumber.set(UNSELECTED_NUMBER)
        }
    }

    fun updateSelectedNumber(value: Int) {
        selectedNumber.set(value)
    }

    companion object {
        const val UNSELECTED_NUMBER = 0
    }
}

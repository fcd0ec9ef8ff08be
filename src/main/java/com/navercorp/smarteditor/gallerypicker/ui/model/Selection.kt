/*
 * Models an item's selection state for the picker, either as a plain selected flag or as an index,
 * built from a mode and index by get.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import androidx.compose.runtime.Immutable

@Immutable
sealed interface Selection {
    val selected: Boolean

    data class Multiple(val index: Int) : Selection {
        /**
         * An index of -1 or lower counts as unselected.
         */
        override val selected: Boolean = index > -1
    }

    data class Single(override val selected: Boolean) : Selection

    companion object {
        fun get(mode: Int, index: Int): Selection = when (mode) {
            // mode 1 picks a single item
            1 -> Single(index != -1)
            else -> Multiple(index)
        }
    }
}

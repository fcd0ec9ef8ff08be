/*
 * Pairs one color for the selected state with one for the unselected state.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SESelectableColors(
    val selected: Color,
    val unselected: Color,
) {
    /**
     * Returns one of the two stored colors for the flag; for example, true returns selected.
     */
    fun get(
        isSelected: Boolean,
    ): Color = when (isSelected) {
        true -> selected
        false -> unselected
    }
}

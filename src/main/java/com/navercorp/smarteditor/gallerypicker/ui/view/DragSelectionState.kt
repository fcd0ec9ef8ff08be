/*
 * Drag-selection gesture state: either idle, or active with a toggle mode, two tracked positions
 * and a direction flag.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

sealed interface DragSelectionState {

    data object Idle : DragSelectionState

    data class Active(
        val toEnable: Boolean,
        val previousRecognizedPosition: Int,
        val currentStreakPosition: Int,
        val toRight: Boolean,
    ) : DragSelectionState
}

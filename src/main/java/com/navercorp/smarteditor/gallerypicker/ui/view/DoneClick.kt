/*
 * Handles the done button by logging the click and closing the picker with the currently selected
 * items attached.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.runtime.State
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.logging.nlog.sendClickLog

internal class DoneClick(
    private val onAction: (GalleryPickerAction) -> Unit,
    private val uiState: State<GalleryPickerViewModel.UiState>,
) : () -> Unit {
    override fun invoke() {
        sendClickLog("rli.done")
        // The selection is read from the State at click time, not when the handler was built.
        onAction(GalleryPickerAction.Close(uiState.value.selectedItems.data))
    }
}

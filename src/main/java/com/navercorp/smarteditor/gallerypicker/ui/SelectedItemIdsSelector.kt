/*
 * Selector that projects the UI state onto its selected MediaItem list and returns the immutable
 * wrapper itself. SelectedItemIdsCollector maps that same list to ids.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

internal object SelectedItemIdsSelector: (GalleryPickerViewModel.UiState) -> SEImmutableData<List<MediaItem>> {
    override fun invoke(uiState: GalleryPickerViewModel.UiState): SEImmutableData<List<MediaItem>> {
        return uiState.selectedItems
    }
}

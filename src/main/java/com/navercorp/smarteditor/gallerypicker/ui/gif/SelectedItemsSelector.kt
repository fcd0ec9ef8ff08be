/*
 * Singleton function object usable wherever a UiState-to-selection function is expected. It
 * returns the state's own selectedItems instance, unfiltered.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

internal object SelectedItemsSelector :
    (GifPickerViewModel.UiState) -> SEImmutableData<List<MediaItem>> {
    override fun invoke(state: GifPickerViewModel.UiState): SEImmutableData<List<MediaItem>> {
        return state.selectedItems
    }
}

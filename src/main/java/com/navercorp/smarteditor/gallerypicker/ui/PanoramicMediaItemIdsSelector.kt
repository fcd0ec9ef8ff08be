/*
 * Stateless selector that projects the picker UI state onto its panoramic media item id set.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.android.smarteditor.commons.compose.SEStableData

internal object PanoramicMediaItemIdsSelector: (GalleryPickerViewModel.UiState) -> SEStableData<Set<Long>> {
    override fun invoke(uiState: GalleryPickerViewModel.UiState): SEStableData<Set<Long>> {
        // Returns the same wrapper reference held by the state.
        return uiState.panoramicMediaItemIds
    }
}

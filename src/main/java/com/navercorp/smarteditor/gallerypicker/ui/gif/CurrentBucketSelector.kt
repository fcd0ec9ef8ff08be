package com.navercorp.smarteditor.gallerypicker.ui.gif

import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem

/**
 * Selects the current bucket from the UI state, or null when none is selected.
 */
internal object CurrentBucketSelector : (GifPickerViewModel.UiState) -> BucketItem.Master? {
    /**
     * Returns the stored bucket as is, so a state with no bucket yields null rather than a default
     * bucket.
     */
    override fun invoke(uiState: GifPickerViewModel.UiState): BucketItem.Master? = uiState.currentBucket
}

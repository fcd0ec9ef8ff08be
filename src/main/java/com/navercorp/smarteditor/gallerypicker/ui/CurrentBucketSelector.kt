/*
 * Reads the current bucket out of the UI state, or null when none is set.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem

private val currentBucketSelector: (GalleryPickerViewModel.UiState) -> BucketItem? = {
    it.currentBucket
}

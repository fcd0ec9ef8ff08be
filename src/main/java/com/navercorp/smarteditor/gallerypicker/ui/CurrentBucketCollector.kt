/*
 * Turns each emitted value, cast to GalleryPickerViewModel.UiState, into the Bucket of its current
 * BucketItem, or null when none is chosen. Upstream values of any other type fail the cast.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem

import kotlinx.coroutines.flow.FlowCollector

class CurrentBucketCollector<T> constructor(
    private val collector: FlowCollector<Bucket?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as GalleryPickerViewModel.UiState).currentBucket?.let {
                BucketItem.toBucket(
                    it
                )
            })
    }
}

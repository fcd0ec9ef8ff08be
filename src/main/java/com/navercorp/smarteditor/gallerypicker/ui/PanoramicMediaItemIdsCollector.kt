/*
 * Emits each upstream value's panoramic media item id set downstream. Values that are not
 * GalleryPickerViewModel.UiState fail the cast.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import kotlinx.coroutines.flow.FlowCollector

class PanoramicMediaItemIdsCollector<T> constructor(
    private val collector: FlowCollector<Set<Long>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as GalleryPickerViewModel.UiState).panoramicMediaItemIds.data)
    }
}

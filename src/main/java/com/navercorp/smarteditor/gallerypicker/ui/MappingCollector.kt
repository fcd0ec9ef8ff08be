/*
 * Stands between an untyped source flow and a MediaItem page collector, rewriting each page before
 * passing it on.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

import kotlinx.coroutines.flow.FlowCollector

// Drops unsaved camera images and converts each remaining Media into a MediaItem.
internal class MappingCollector<T : Any?>(
    private val collector: FlowCollector<PagingData<MediaItem>>,
    private val model: GalleryPickerViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a PagingData; anything else throws ClassCastException, and element
        // types are not checked. Filtering before mapping means toMediaItem runs only for kept
        // media.
        collector.emit(
            (value as PagingData<Media>)
                .filter { media -> model.isNotUnsavedCameraImage(media) }
                .map { media -> model.toMediaItem(media) }
        )
    }
}

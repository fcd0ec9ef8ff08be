/*
 * Turns an untyped source flow into a flow of MediaItem pages by routing every collection through
 * a MappingCollector.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData

import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val source: Flow<Any?>,
    private val model: GalleryPickerViewModel
) : Flow<PagingData<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaItem>>) {
        // The flow is cold, so each collect call collects the source again with a new
        // MappingCollector.
        source.collect(MappingCollector(collector, model))
    }
}

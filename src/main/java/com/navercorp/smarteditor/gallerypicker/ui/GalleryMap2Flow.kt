/*
 * Flow decorator that collects the wrapped flow through a GalleryMap2Collector, so every
 * PagingData it emits is rewritten using the view model.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryMap2Flow(
    private val flow: Flow<PagingData<GalleryPickerItem>>,
    private val model: GalleryPickerViewModel,
): Flow<PagingData<GalleryPickerItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<GalleryPickerItem>>) {
        // A fresh collector is built for each collect call, so separate collections never share
        // one collector.
        flow.collect(GalleryMap2Collector(collector, model))
    }
}

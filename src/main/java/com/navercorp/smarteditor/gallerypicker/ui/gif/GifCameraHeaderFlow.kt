package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds the GIF camera header to each page of the upstream picker item flow.
 */
class GifCameraHeaderFlow(
    private val upstream: Flow<PagingData<GifPickerItem>>,
) : Flow<PagingData<GifPickerItem>> {

    /**
     * Wraps the upstream so every emitted paging data, including refreshes, gets its own header.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<GifPickerItem>>) {
        upstream.collect(GifCameraHeaderCollector(collector))
    }
}

package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes the pages of media items from the upstream flow as pages of picker items.
 */
class GifPickerItemFlow(
    private val upstream: Flow<PagingData<MediaItem>>,
) : Flow<PagingData<GifPickerItem>> {

    /**
     * Each collection re-collects the upstream; nothing is cached, so two collectors trigger two
     * upstream collections.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<GifPickerItem>>) {
        upstream.collect(GifPickerItemCollector(collector))
    }
}

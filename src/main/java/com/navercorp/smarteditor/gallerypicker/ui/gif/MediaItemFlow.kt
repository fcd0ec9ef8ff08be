package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each page of raw media from the upstream flow to media items.
 */
class MediaItemFlow(
    private val upstream: Flow<PagingData<Media>>,
) : Flow<PagingData<MediaItem>> {

    /**
     * Cold flow: each collection starts a fresh collection of the upstream, and every emitted page
     * is mapped before it reaches the collector.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<MediaItem>>) {
        upstream.collect(MediaItemCollector(collector))
    }
}

/*
 * Adapts an upstream flow into a flow of PagingData of MediaItem. Each collect call collects the
 * upstream again, through a new MediaItemPagingCollector that wraps the downstream collector.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData

import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaItemPagingFlow<T>(
    private val upstream: Flow<T>
) : Flow<PagingData<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaItem>>) {
        upstream.collect(
            MediaItemPagingCollector(
                collector = collector
            )
        )
    }
}

package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import androidx.paging.map
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each media of a page to a media item and emits the result downstream.
 */
class MediaItemCollector(private val collector: FlowCollector<PagingData<MediaItem>>) : FlowCollector<PagingData<Media>> {

    /**
     * Paging map is applied lazily per item, so conversion runs as items load, not when this page
     * object is emitted.
     */
    override suspend fun emit(value: PagingData<Media>) {
        value
            .map { with(MediaItem) { it.toMediaEntity() } }
            .let { collector.emit(it) }
    }
}

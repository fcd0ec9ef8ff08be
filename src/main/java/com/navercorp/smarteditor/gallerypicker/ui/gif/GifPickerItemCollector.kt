package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import androidx.paging.map
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Casts each media item of a page to a picker item and emits the result downstream.
 */
class GifPickerItemCollector(private val collector: FlowCollector<PagingData<GifPickerItem>>) : FlowCollector<PagingData<MediaItem>> {

    /**
     * The cast fails with a ClassCastException at load time if any media item is not also a picker
     * item.
     */
    override suspend fun emit(value: PagingData<MediaItem>) {
        value
            .map { it as GifPickerItem }
            .let { collector.emit(it) }
    }
}

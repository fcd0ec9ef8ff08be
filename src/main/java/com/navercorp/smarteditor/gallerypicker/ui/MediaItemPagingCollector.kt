/*
 * Adapts a collector of media-item pages to accept any value, treating each value as a page of
 * picker items and passing on only its media items.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class MediaItemPagingCollector<T> constructor(
    private val collector: FlowCollector<PagingData<MediaItem>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(
            (value as PagingData<GalleryPickerItem>).filter {
                it is MediaItem
            }.map {
                // This cast cannot fail, because the filter has already removed every item that is
                // not a MediaItem.
                it as MediaItem
            }
        )
    }
}

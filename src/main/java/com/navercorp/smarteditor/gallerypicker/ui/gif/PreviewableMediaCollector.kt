package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewableMediaCollector(private val collector: FlowCollector<PagingData<MediaItem>>) :
    FlowCollector<PagingData<GifPickerItem>> {
    override suspend fun emit(value: PagingData<GifPickerItem>) {
        // Filtering comes before the cast, so every item that passes isPreviewableMedia has to
        // be a MediaItem or the cast throws.
        val previewableItems = value.filter(isPreviewableMedia)
        // The map is lazy and runs only as pages load, not at emit time.
        val mediaItems = previewableItems.map { it as MediaItem }
        collector.emit(mediaItems)
    }
}

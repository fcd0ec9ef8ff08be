/*
 * Wraps GifPickerItem paging data so collectors receive only previewable MediaItems.
 * PreviewableMediaCollector filters and casts each page.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewableMediaFlow(private val flow: Flow<PagingData<GifPickerItem>>) :
    Flow<PagingData<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaItem>>) {
        // Nothing upstream runs until collect is called, and each call collects the source again.
        flow.collect(PreviewableMediaCollector(collector))
    }
}

package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import com.navercorp.smarteditor.gallerypicker.ui.model.GifCamera
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Inserts the GIF camera as header item into each page and emits the result downstream.
 */
class GifCameraHeaderCollector(private val collector: FlowCollector<PagingData<GifPickerItem>>) : FlowCollector<PagingData<GifPickerItem>> {

    /**
     * The header is added to every emission, so the camera always sits first, even when the page
     * has no media.
     */
    override suspend fun emit(value: PagingData<GifPickerItem>) {
        value
            .insertHeaderItem(item = GifCamera)
            .let { collector.emit(it) }
    }
}

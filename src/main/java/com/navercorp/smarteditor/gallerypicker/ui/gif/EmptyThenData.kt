package com.navercorp.smarteditor.gallerypicker.ui.gif

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.model.GifPickerItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an empty page, waits 100 ms, then emits the given paging data.
 */
internal suspend fun FlowCollector<PagingData<GifPickerItem>>.emitEmptyThenData(data: PagingData<GifPickerItem>) {
    // The empty page clears the displayed list before the new data arrives.
    emit(PagingData.empty())
    // The emission of the data is suspended for 100 ms; cancellation during this wait drops it.
    delay(100)
    this@emitEmptyThenData.emit(data)
}

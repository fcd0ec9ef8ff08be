package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits an empty page, waits briefly, then emits the given data.
private suspend fun FlowCollector<PagingData<GalleryPickerItem>>.emitEmptyThenData(
    data: PagingData<GalleryPickerItem>
) {
    // Emitting an empty page first clears what is shown, then the data follows 100 ms later.
    emit(PagingData.empty())
    delay(100)
    emit(data)
}

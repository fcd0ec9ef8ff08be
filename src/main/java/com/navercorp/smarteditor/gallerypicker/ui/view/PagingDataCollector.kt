/*
 * Collects PagingData and passes each value to the MediaAdapter through its suspending submitData.
 * Collection waits there before the next value is taken.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.adapter.MediaAdapter
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataCollector(
    private val adapter: MediaAdapter,
) : FlowCollector<PagingData<GalleryPickerItem>> {
    override suspend fun emit(value: PagingData<GalleryPickerItem>) {
        adapter.submitData(value)
    }
}

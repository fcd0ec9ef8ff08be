/*
 * Wraps a downstream collector so that each PagingData passing through is rewritten before it is
 * forwarded. The view model's separatorManager is read again on every emission, so a change to it
 * applies to the next PagingData and not to earlier ones.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryMap2Collector(
    private val collector: FlowCollector<PagingData<GalleryPickerItem>>,
    private val model: GalleryPickerViewModel,
): FlowCollector<PagingData<GalleryPickerItem>> {

    override suspend fun emit(value: PagingData<GalleryPickerItem>) {
        // Without a separator manager the items are only mapped, no time separators are inserted
        val data = model.separatorManager?.let { separatorManager ->
            value.insertSeparators(
                generator = Gallery3211Separator(separatorManager)
            )
        } ?: value.map(Gallery322Mapper())
        // Forwards exactly one rewritten PagingData per upstream value and suspends until the
        // downstream collector accepts it.
        collector.emit(data)
    }
}

/*
 * Forwards one PagingData value to the collector through Gallery41Flow and suspends until that
 * flow finishes emitting.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class SpecialFlatMapLatest2 {
    suspend operator fun invoke(value: PagingData<GalleryPickerItem>, collector: FlowCollector<PagingData<GalleryPickerItem>>) {
        collector.emitAll(
            flow = Gallery41Flow(value)
                .let {
                    // The flow builder is cold, so Gallery41Flow is collected only when emitAll
                    // collects this wrapper.
                    flow { emitAll(it) }
                }
        )
    }
}

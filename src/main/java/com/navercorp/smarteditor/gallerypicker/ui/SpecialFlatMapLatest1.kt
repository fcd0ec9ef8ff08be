/*
 * Turns one bucket into a stream of paged picker items. It loads the bucket from the view model's
 * repository, passes the result through GalleryMap1 and then GalleryMap2Flow, and forwards every
 * resulting PagingData into the given collector.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SpecialFlatMapLatest1(
    private val model: GalleryPickerViewModel,
) {
    suspend operator fun invoke(value: Bucket, collector: FlowCollector<PagingData<GalleryPickerItem>>) {
        // emitAll suspends while the composed flow is emitting, so invoke returns only after that
        // stream completes or is cancelled.
        collector.emitAll(
            model.repository.load(value)
                .let {
                    GalleryMap1(it, model)
                }
                .let {
                    // GalleryMap2Flow is applied last, so its separator or mapping step sees the
                    // output of GalleryMap1.
                    GalleryMap2Flow(
                        flow = it,
                        model = model,
                    )
                }
        )
    }
}

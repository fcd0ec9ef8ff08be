/*
 * Adapts a downstream Bucket collector to accept UI states, forwarding one value per state in
 * arrival order.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import kotlinx.coroutines.flow.FlowCollector

internal class BucketMapCollector(private val collector: FlowCollector<Bucket?>) :
    FlowCollector<GifPickerViewModel.UiState> {
    override suspend fun emit(value: GifPickerViewModel.UiState) {
        val bucket = value.currentBucket
        // A state without a current bucket emits null instead of being skipped.
        collector.emit(bucket?.let { BucketItem.toBucket(it) })
    }
}

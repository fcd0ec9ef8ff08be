/*
 * Exposes a UI-state flow as a flow of current buckets. Each collect call re-collects the wrapped
 * flow through a new BucketMapCollector.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BucketMapFlow(private val flow: Flow<GifPickerViewModel.UiState>) : Flow<Bucket?> {
    override suspend fun collect(collector: FlowCollector<Bucket?>) {
        flow.collect(BucketMapCollector(collector))
    }
}

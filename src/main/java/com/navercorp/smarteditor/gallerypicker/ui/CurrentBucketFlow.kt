/*
 * Adapts any upstream flow into a flow of nullable Bucket values by collecting the upstream
 * through a CurrentBucketCollector that wraps the downstream collector.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentBucketFlow<T>(
    private val upstream: Flow<T>
) : Flow<Bucket?> {
    override suspend fun collect(collector: FlowCollector<Bucket?>) {
        upstream.collect(
            CurrentBucketCollector(
                collector = collector
            )
        )
    }
}

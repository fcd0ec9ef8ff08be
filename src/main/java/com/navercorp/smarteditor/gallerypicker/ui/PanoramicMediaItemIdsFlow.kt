/*
 * Turns an upstream flow of UiState values into a flow of panoramic id sets. Each collect call
 * collects the upstream through PanoramicMediaItemIdsCollector.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PanoramicMediaItemIdsFlow<T>(
    private val upstream: Flow<T>
) : Flow<Set<Long>> {
    override suspend fun collect(collector: FlowCollector<Set<Long>>) {
        upstream.collect(
            PanoramicMediaItemIdsCollector(
                collector = collector
            )
        )
    }
}

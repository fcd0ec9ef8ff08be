/*
 * Lets a request-and-result pair through only when it is still needed; a rejected pair is removed
 * from the fetcher's request history and reported as finished.
 */
package com.naver.android.ndrive.data.fetcher

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ValidPairCollector(
    private val collector: FlowCollector<Pair<BaseFetcher.FetchRequest, Any?>>, private val fetcher: BaseFetcher
) : FlowCollector<Pair<BaseFetcher.FetchRequest, Any?>> {
    override suspend fun emit(value: Pair<BaseFetcher.FetchRequest, Any?>) {
        // The request number must exceed savedItemCount and the result must be non-null; with
        // savedItemCount 5, reqNumber 5 fails and 6 passes.
        val result =
            value.first.reqNumber > fetcher.savedItemCount && value.second != null
        if (result.not()) {
            Timber.d("KFetcher, ${value.first.key} filtered!!! ${value.first.reqNumber} > ${fetcher.savedItemCount} && ${value.second}")
            // Clearing the history entry lets the same key be requested again.
            fetcher.fetchRequestHistory.remove(value.first.key)
            fetcher.onFetchFinished()
        }
        if (result) {
            collector.emit(value)
        }
    }
}

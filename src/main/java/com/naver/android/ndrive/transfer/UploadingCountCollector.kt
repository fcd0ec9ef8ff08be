/*
 * Adapts a downstream Int collector so that each emitted list is forwarded as its size.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.flow.FlowCollector

internal class UploadingCountCollector<T>(
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a List; only its size is read, so the elements are never inspected.
        collector.emit((value as List<TransferEntity>).size)
    }
}

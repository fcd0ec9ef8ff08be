/*
 * Filters a TransferEntity flow lazily as it is collected: an item is emitted only when
 * TransferItemResizer reports memory available and the worker still counts it as active. Otherwise
 * the worker records an error and the item is dropped.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.utils.TransferItemResizer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

class MemoryCheckedFlow(
        val source: Flow<TransferEntity>,
        private val worker: FileUploadWorker
) : Flow<TransferEntity> {
    override suspend fun collect(collector: FlowCollector<TransferEntity>) {
        source.filter {
            // Memory is checked first, so an item that fails both tests is recorded only through
            // updateErrorForOtherApp.
            if (!TransferItemResizer.isMemorySizeAvailable()) {
                worker.updateErrorForOtherApp(it)
                false
            } else if (!worker.isActiveItem(it)) {
                worker.updateInfoError(it, -999)
                false
            } else {
                true
            }
        }
                .collect(collector)
    }
}

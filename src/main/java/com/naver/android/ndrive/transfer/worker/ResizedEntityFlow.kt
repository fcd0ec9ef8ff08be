/*
 * Passes each TransferEntity through TransferItemResizer.resizeIfNeeded while the flow is
 * collected, and emits only the items for which that call returns true.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.utils.TransferItemResizer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal class ResizedEntityFlow(
        private val source: Flow<TransferEntity>,
        private val worker: FileUploadWorker
) : Flow<TransferEntity> {
    override suspend fun collect(collector: FlowCollector<TransferEntity>) {
        source.filter {
            TransferItemResizer.resizeIfNeeded(worker.context, it, worker.repository) { exception ->
                if (exception != null) {
                    worker.updateInfoError(it, -999, exception.message)
                } else {
                    worker.updateErrorForOtherApp(it)
                }
            }
        }.collect(collector)
    }
}

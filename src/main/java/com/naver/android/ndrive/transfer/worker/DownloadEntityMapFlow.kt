/*
 * Fills in a missing resourceKey by asking the worker's repository, changing the entity in place,
 * then forwards every entity.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadEntityMapFlow(
    private val source: Flow<TransferEntity>,
    private val worker: FileDownloadWorker
) : Flow<TransferEntity> {
    override suspend fun collect(collector: FlowCollector<TransferEntity>) {
        source.collect { downloadEntity ->
            downloadEntity.resourceKey = downloadEntity.resourceKey ?: worker.workerRepository.getResourceKey(downloadEntity)
            // Entities are emitted even when the lookup also gives null, so an output entity may
            // still lack a key.
            collector.emit(downloadEntity)
        }
    }
}

/*
 * Drops entities whose resourceKey is null or empty and forwards the rest unchanged and in order,
 * so anything downstream sees only entities that have a key.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadEntityFilterNotFlow(private val source: Flow<TransferEntity>) : Flow<TransferEntity> {
    override suspend fun collect(collector: FlowCollector<TransferEntity>) {
        source.collect { downloadEntity ->
            val resourceKey = downloadEntity.resourceKey
            if (!resourceKey.isNullOrEmpty()) {
                collector.emit(downloadEntity)
            }
        }
    }
}

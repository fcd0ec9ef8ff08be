/*
 * Forwards a download only when external storage is available, there is enough free space, and the
 * worker still treats the item as active. Storage failures are recorded on the worker as errors,
 * and the item is dropped. The checks run again for each entity as it is collected.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.utils.SpaceUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadEntityFilterFlow(
    private val source: Flow<TransferEntity>,
    private val worker: FileDownloadWorker
) : Flow<TransferEntity> {
    override suspend fun collect(collector: FlowCollector<TransferEntity>) {
        source.collect { downloadEntity ->
            val hasExternalMemoryAvailable: Boolean = SpaceUtils.externalMemoryAvailable()
            // Keeps 100 MB free in addition to the file size
            val hasInternalMemoryEnough: Boolean = (SpaceUtils.availableMemorySize - 104857600L) >= (downloadEntity.size ?: 0L)
            // Branches are tried in order, so an item with no external storage gets only that
            // error, even if space is also short. With 600 MB available and a 500 MB file, 500 MB
            // is left after the reserve, so the item passes; a null size counts as zero.
            when {
                !hasExternalMemoryAvailable -> {
                    worker.updateInfoError(downloadEntity, 90002, "External storage not available")
                }

                !hasInternalMemoryEnough -> {
                    worker.updateInfoError(
                        downloadEntity,
                        90003,
                        "Insufficient storage available"
                                + " AvailableMemorySize == " + SpaceUtils.availableMemorySize
                                + " File Size == " + downloadEntity.size
                    )
                }

                // An item that passes both storage checks but is not active is dropped, and no
                // error is recorded.
                worker.isActiveItem(downloadEntity) -> {
                    collector.emit(downloadEntity)
                }
            }
        }
    }
}

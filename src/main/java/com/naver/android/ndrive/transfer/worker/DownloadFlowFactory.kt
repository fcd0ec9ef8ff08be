/*
 * For each entity, builds a cold flow that runs the worker's download, refreshes the foreground
 * notification, then emits a single Unit.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DownloadFlowFactory(private val worker: FileDownloadWorker) {

    operator fun invoke(downloadItem: TransferEntity): Flow<Unit> {
        return flow {
            try {
                worker.downloadEntity(downloadItem)
                worker.updateForegroundNotification()
                emit(Unit)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation still propagates instead of being recorded as a
                // download error.
                throw e
            } catch (e: Exception) {
                // Uses the entity's own errorCode; the flow then completes without emitting.
                worker.updateInfoError(downloadItem, downloadItem.errorCode, e.message)
            }
        }
    }
}

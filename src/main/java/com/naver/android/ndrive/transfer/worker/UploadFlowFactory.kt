/*
 * Builds, for each entity, a cold flow that uploads it and emits one Unit on success, or emits
 * nothing on failure.
 */
package com.naver.android.ndrive.transfer.worker

import com.naver.android.ndrive.database.model.TransferEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow

internal class UploadFlowFactory(private val worker: FileUploadWorker) {
    operator fun invoke(entity: TransferEntity) = flow {
        try {
            worker.upload(entity)
            worker.updateForegroundNotification()
            emit(Unit)
        } catch (e: Exception) {
            // Rethrown so that cancellation still stops the coroutine instead of being recorded as
            // an upload error.
            if (e is CancellationException) throw e
            worker.updateInfoError(entity, entity.errorCode, e.message)
        }
    }
}

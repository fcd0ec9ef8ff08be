/*
 * Loads the logged-in user's transfers for one mode and one status, both passed to the DAO as enum
 * ordinals, and returns an empty list when the query yields null.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus

internal suspend fun selectTransferListByModeAndStatus(
    mode: TransferMode,
    repository: TransferRepository,
    status: TransferStatus,
): List<TransferEntity> {
    // Auto-upload with autoUploadType 902 adds a READY auto-upload-state filter on top of mode and
    // status; otherwise only mode and status filter the rows.
    return (if (mode == TransferMode.AUTO_UPLOAD && repository.settingsPreferences.autoUploadType == 902) {
        // Mode and status go in as ordinals, so reordering either enum changes which rows match.
        repository.transferDao.selectTransferListWithAutoUploadState(
            userId = repository.getLoginId(),
            mode = mode.ordinal, status = status.ordinal,
            autoUploadState = TransferEntity.TransferAutoUploadState.READY.value
        )
    } else {
        repository.transferDao.selectTransferList(
            userId = repository.getLoginId(),
            mode = mode.ordinal,
            status = status.ordinal
        )
    }).orEmpty()
}

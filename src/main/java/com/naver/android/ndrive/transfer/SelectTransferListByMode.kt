/*
 * Loads the logged-in user's transfer rows for one mode by picking one of two DAO queries; a null
 * query result becomes an empty list through orEmpty.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode

internal suspend fun selectTransferListByMode(
    mode: TransferMode,
    repository: TransferRepository,
): List<TransferEntity> {
    // Only auto-upload mode combined with autoUploadType 902 adds a filter for rows whose
    // auto-upload state is READY; every other mode or setting uses the plain query.
    return (if (mode == TransferMode.AUTO_UPLOAD && repository.settingsPreferences.autoUploadType == 902) {
        repository.transferDao.selectTransferListWithAutoUploadState(
            userId = repository.getLoginId(),
            mode = mode.ordinal,
            autoUploadState = TransferEntity.TransferAutoUploadState.READY.value
        )
    } else {
        repository.transferDao.selectTransferList(
            userId = repository.getLoginId(),
            mode = mode.ordinal
        )
    }).orEmpty()
}

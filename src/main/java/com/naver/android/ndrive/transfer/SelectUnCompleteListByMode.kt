/*
 * Loads the logged-in user's unfinished transfers, taking mode as a raw ordinal rather than as a
 * TransferMode.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode

internal suspend fun selectUnCompleteListByMode(
    mode: Int,
    repository: TransferRepository,
): List<TransferEntity> {
    // The NONE ordinal disables mode filtering, so every unfinished transfer of the user is
    // returned.
    return (if (mode == TransferMode.NONE.ordinal) {
        // All transfer list
        repository.transferDao.selectUnCompleteList(userId = repository.getLoginId())
    } else if (mode == TransferMode.AUTO_UPLOAD.ordinal && repository.settingsPreferences.autoUploadType == 902) {
        // As in the mode-based lookups, auto-upload with autoUploadType 902 keeps only READY rows.
        repository.transferDao.selectUnCompleteList(
            userId = repository.getLoginId(),
            mode = mode,
            autoUploadState = TransferEntity.TransferAutoUploadState.READY.value
        )
    } else {
        // Any other ordinal, including one that matches no TransferMode, is passed straight
        // through as the mode filter.
        repository.transferDao.selectUnCompleteList(userId = repository.getLoginId(), mode = mode)
    }).orEmpty()
}

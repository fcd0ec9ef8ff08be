/*
 * Suspending call that fetches file properties for one key; any thrown failure reaches the caller
 * uncaught.
 */
package com.naver.android.ndrive.ui.folder.frags

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.model.file.GetFileResponse

internal suspend fun requestGetFile(
    key: String,
): GetFileResponse {
    // Remaining parameters keep their default values.
    return ApiFileApis.client.getFileProperty(
        key,
    )
}

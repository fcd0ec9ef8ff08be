/*
 * Fetches background music info, using the default set when there is no resource key and the key's
 * own set otherwise.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.SingleResultResponse
import com.naver.android.ndrive.model.bgm.BgmInfo

suspend fun getBgmInfo(
    resourceKey: String?,
    repository: PhotoCommonRepository
): SingleResultResponse<List<BgmInfo>> {
    // Null and empty keys both take the default path.
    return if (resourceKey.isNullOrEmpty()) {
        repository.api.requestDefaultBgmInfo()
    } else {
        repository.api.requestBgmInfo(resourceKey)
    }
}

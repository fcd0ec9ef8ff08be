/*
 * Standalone helper, not bound to the view model, that fetches quota stats for userId through
 * ApiQuotaApis.client.
 */
package com.naver.android.ndrive.ui.folder.share

import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.model.quota.StateQuotaResponse

@Suppress("ktlint:standard:function-naming")
internal suspend fun requestStateQuota(userId: String): StateQuotaResponse {
    return ApiQuotaApis.client.requestQuotaStats(userId)
}

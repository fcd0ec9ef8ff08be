/*
 * Loads notification messages page by page for the Paging library, keyed by an opaque string
 * cursor that the server returns. Each load runs the notification request on the IO dispatcher
 * through safeApiCall. A success becomes a forward-only page, and each failure kind becomes a
 * LoadResult.Error carrying a numeric code.
 */
package com.naver.android.ndrive.ui.notification

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.notification.NotificationListResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

import kotlinx.coroutines.Dispatchers

class NotificationPagingSource(val displayCount: Int) : PagingSource<String, NotificationListResponse.Message>() {
    /**
     * With no refresh key, a refresh does not resume near the visible items; it restarts from the
     * Pager's initial key.
     */
    override fun getRefreshKey(state: PagingState<String, NotificationListResponse.Message>): String? = null

    override suspend fun load(
        params: LoadParams<String>
    ): LoadResult<String, NotificationListResponse.Message> {
        // params.key is null on the first load, and the page size sent is the fixed displayCount
        // rather than params.loadSize.
        return when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NDRIVE) {
            EmsApis.client.getNotifications(
                params.key,
                displayCount,
                "next"
            )
        }) {
            is ResultWrapper.Success -> {
                // prevKey is always null, so pages only append; nextKey becomes null when the
                // server reports next as false, which ends paging even if it also sent a key.
                LoadResult.Page(
                    data = result.result.resultvalue.messageList,
                    prevKey = null,
                    nextKey = if (result.result.resultvalue.next) result.result.resultvalue.nextKey else null
                )
            }
            is ResultWrapper.ApiError -> {
                // API errors and HTTP errors both pass the code from the result straight through.
                LoadResult.Error(ErrorCodeThrowable(result.code))
            }
            is ResultWrapper.HttpError -> {
                LoadResult.Error(ErrorCodeThrowable(result.code))
            }
            is ResultWrapper.NetworkError -> {
                // Network failures are reported with a fixed error code
                LoadResult.Error(ErrorCodeThrowable(-100))
            }
        }
    }
}

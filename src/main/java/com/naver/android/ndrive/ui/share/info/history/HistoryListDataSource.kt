/*
 * Pages a share's history list for the Paging library, with item start indices as keys. load turns
 * the key into a start index and fetchHistory unwraps the result of requestHistory, which makes
 * the getHistory call through safeApiCall on the IO dispatcher. Failed calls are logged and yield
 * empty pages, which end paging.
 */
package com.naver.android.ndrive.ui.share.info.history

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.model.share.GetHistoryResponse
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class HistoryListDataSource(
    val context: Context,
    val displayCount: Int,
    var shareNo: Long = 0L,
    var ownerId: String = "",
    var ShareRootResourceKey: String = "",
) : PagingSource<Int, GetHistoryResponse.History>() {
    // Suspends until the page is fetched; failures yield an empty list.
    private suspend fun fetchHistory(startIndex: Int): List<GetHistoryResponse.History> = coroutineScope {
        val response = requestHistory(startIndex)
        if (response is ResultWrapper.Success) {
            response.result.result.list.orEmpty()
        } else {
            Timber.w("fetchHistory failed. startIndex=%s", startIndex)
            listOf()
        }
    }

    private suspend fun requestHistory(startIndex: Int): ResultWrapper<GetHistoryResponse> =
        safeApiCall(DefaultDispatcher.INSTANCE.io, ErrorDialogHelper.ServerType.API_SERVER) {
            ApiShareApis.client.getHistory(ShareRootResourceKey, startIndex, displayCount)
        }

    override fun getRefreshKey(state: PagingState<Int, GetHistoryResponse.History>): Int? {
        // With no refresh key, a refresh loads from the key the pager passes, or index 0 when that
        // is null.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetHistoryResponse.History> {
        val historyList = fetchHistory(params.key ?: 0)
        return if (historyList.isNotEmpty()) {
            // A page shorter than displayCount ends paging; e.g. displayCount 20 and key 40 give
            // next key 60 for 20 items, none for 15.
            val nextKey = if (historyList.size < displayCount) {
                null
            } else {
                (params.key ?: 0) + displayCount
            }
            // The previous key is always null, so paging only moves forward.
            LoadResult.Page(historyList, null, nextKey)
        } else {
            LoadResult.Page(historyList, null, null)
        }
    }
}

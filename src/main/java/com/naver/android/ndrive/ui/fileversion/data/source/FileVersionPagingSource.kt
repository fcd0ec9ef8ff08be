/*
 * Feeds a Paging 3 list of a file's versions through an injected fetch function. The key is the
 * start offset, and loading only goes forward.
 */
package com.naver.android.ndrive.ui.fileversion.data.source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.naver.android.ndrive.ui.fileversion.data.model.FileVersionListApiModel

class FileVersionPagingSource(
    val resourceKey: String,
    val getFileVersionList: suspend (resourceKey: String, startNum: Int, pagingRow: Int) -> FileVersionListApiModel.Result,
) : PagingSource<Int, FileVersionListApiModel.Result.Resource>() {

    /**
     * Returning null makes a refresh load with a null key, which restarts from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, FileVersionListApiModel.Result.Resource>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FileVersionListApiModel.Result.Resource> {
        return try {
            // A null key means the first load, so it starts at offset 0.
            val startNum = params.key ?: 0
            val result = getFileVersionList(resourceKey, startNum, params.loadSize)
            val nextStartNum = startNum + result.list.size
            // The next offset is the current one plus the rows received, kept only while below
            // totalCount. With 450 rows in pages of 200, the keys go 0, 200, 400, then null,
            // because 400+50 is not below 450.
            val nextKey = if (nextStartNum < result.totalCount) nextStartNum else null
            LoadResult.Page(
                data = result.list,
                prevKey = null,
                nextKey = nextKey,
            )
        } catch (e: Throwable) {
            // Any failure thrown by the fetch is turned into an error page for the pager to show.
            LoadResult.Error(e)
        }
    }
}

/*
 * Fetches one page of up to 100 folder entries for download, using one of three backends chosen by
 * item type: the vault list, a photo-folder query with additions, or a count call followed by a
 * file list on the API server. Every path passes the total through onCount, converts the returned
 * entries to PropStat objects and hands each to onStat in order. A failed list call ends in
 * onFailure. Callers move startIndex forward page by page, and a negative index is clamped to 0.
 */
package com.naver.android.ndrive.transfer

import com.naver.android.ndrive.DriveConstants.FileOption
import com.naver.android.ndrive.DriveConstants.ResourceOption
import com.naver.android.ndrive.DriveConstants.Sort
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.PhotoFolderRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.repository.ApiVaultRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlin.math.max

class FolderDownloadHelper {

    companion object {
        /**
         * Shared page size for all three paths; reading 250 entries takes calls with startIndex 0,
         * 100 and 200.
         */
        const val ITEMS_PER_REQUEST_COUNT = 100
    }

    suspend fun requestList(
        type: ItemFetchManager.ItemType,
        startIndex: Int,
        folderKey: String,
        onCount: suspend (count: Long) -> Unit,
        onStat: suspend (stat: PropStat) -> Unit,
        onFailure: suspend () -> Unit
    ) {

        // Vault and photo folders return the count and the entries in one response, so they return
        // early. Every other type falls through to a separate count request and then the file
        // list.
        when (type) {
            ItemFetchManager.ItemType.VAULT_FOLDER -> {
                requestVaultList(startIndex, folderKey, onCount, onStat, onFailure)
                return
            }

            ItemFetchManager.ItemType.PHOTO_FOLDER -> {
                requestPhotoFolderList(folderKey, startIndex, onCount, onStat, onFailure)
                return
            }

            else -> {
                requestCount(folderKey, onCount)
            }
        }

        requestFileList(startIndex, folderKey, onStat, onFailure)
    }

    private suspend fun requestCount(
        folderKey: String,
        onCount: suspend (count: Long) -> Unit,
    ) {
        // A failed count call skips onCount and does not call onFailure, and the file list still
        // runs afterwards.
        val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER, {
            ApiFileApis.client.fileCount(folderKey, ResourceOption.PHOTO.value, FileOption.ALL.value)
        })

        if (wrapper !is ResultWrapper.Success) return
        val totalCount = wrapper.result.result.totalCount
        onCount.invoke(totalCount)
    }

    private suspend fun requestFileList(
        startIndex: Int,
        folderKey: String,
        onStat: suspend (stat: PropStat) -> Unit,
        onFailure: suspend () -> Unit
    ) {
        // safeApiCall runs the request on the IO dispatcher and wraps the outcome. Any result
        // other than Success triggers onFailure before any stat is emitted.
        val fileListResponse = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
            ApiFileApis.client.fileList(
                resourceKey = folderKey,
                resourceOption = ResourceOption.PHOTO.value,
                fileOption = FileOption.ALL.value,
                sort = Sort.NAME.value,
                order = FetchConstants.SortType.NameAsc.order,
                startNum = max(startIndex, 0),
                pagingRow = ITEMS_PER_REQUEST_COUNT,
                optFields = "parentKey"
            )
        }

        if (fileListResponse !is ResultWrapper.Success) {
            onFailure.invoke()
            return
        }

        // Entries are passed on one at a time in the order the converter returns them, after the
        // request asked for name-ascending order.
        fileListResponse.result.result.run {
            ModelConverter.toPropStats(list).forEach { stat ->
                onStat.invoke(stat)
            }
        }
    }

    suspend fun requestPhotoFolderList(
        folderKey: String,
        startIndex: Int,
        onCount: suspend (count: Long) -> Unit,
        onStat: suspend (stat: PropStat) -> Unit,
        onFailure: suspend () -> Unit
    ) {
        val requestAddition = Addition.RequestBuilder.create()
            .apply {
                addResource(
                    Addition.Files()
                        .addSort(Sort.NAME.value)
                        .addOrder(FetchConstants.SortType.NameAsc.order)
                        .addInclude("resourceKey")
                        .addStartIndex(max(startIndex, 0))
                        .addDisplayCount(ITEMS_PER_REQUEST_COUNT)
                )
                // the total count is only requested with the first page
                if (startIndex <= 0) {
                    addCount(Addition.Files())
                }
            }.build()

        val wrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NPHOTO) {
            PhotoFolderRepository().getPhotoFolder(folderKey, requestAddition)
        }

        if (wrapper !is ResultWrapper.Success) {
            onFailure.invoke()
            return
        }

        // If resultvalue is null, none of onCount, onStat or onFailure is invoked, and the call
        // ends silently.
        wrapper.result.resultvalue?.run {
            onCount.invoke((addition?.count ?: 0).toLong())

            ModelConverter.toPropStats(addition?.resources?.resources).forEach { stat ->
                onStat.invoke(stat)
            }
        }
    }

    suspend fun requestVaultList(
        startIndex: Int,
        folderKey: String,
        onCount: suspend (count: Long) -> Unit,
        onStat: suspend (stat: PropStat) -> Unit,
        onFailure: suspend () -> Unit,
    ) {
        // The repository is called directly, not through safeApiCall, and its ResultWrapper is
        // checked the same way. Asking for the totalCount field returns the total with every page,
        // so onCount fires on each page.
        val wrapper = ApiVaultRepository().list(
            resourceKey = folderKey,
            resourceOption = ResourceOption.ALL.value,
            fileOption = FileOption.ALL.value,
            sort = Sort.NAME.value,
            order = FetchConstants.SortType.NameAsc.order,
            offset = max(startIndex, 0),
            limit = ITEMS_PER_REQUEST_COUNT,
            field = "totalCount"
        )

        if (wrapper !is ResultWrapper.Success) {
            onFailure.invoke()
            return
        }

        wrapper.result.result.run {
            onCount.invoke(totalCount)

            ModelConverter.toPropStats(list).forEach { stat ->
                onStat.invoke(stat)
            }
        }
    }
}

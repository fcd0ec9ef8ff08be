/*
 * Pages through the folders reachable via shared links and loads them into the base folder
 * fetcher's item store. requestFetch records the start offset in the fetch history and then calls
 * fetchItemsAt. fetchItemsAt runs the API request on IO through safeApiCall, then on Main sets
 * itemCount, adds the converted items and reports either completion or an error. The per-position
 * getters read the stored items and fall back to the base implementation when a position has no
 * item. The check-all logic skips the first preloadedCount positions.
 */
package com.naver.android.ndrive.data.fetcher.folder

import android.content.Context

import androidx.core.util.size
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.max

class LinkSharedRootFolderItemFetcher : BaseFolderItemFetcher() {

    private val nickname: String get() = "nickname"

    private val resourceOption: String
        get() = if (isFolderOnly) {
            DriveConstants.ResourceOption.FOLDER.value
        } else {
            DriveConstants.ResourceOption.ALL.value
        }

    override fun getResourceType(position: Int): String {
        return getItem(position)?.resourceType.orEmpty()
    }

    override fun getFileSize(position: Int): Long {
        return getItem(position)?.fileSize ?: 0
    }

    override fun getOwnerId(position: Int): String {
        // With no item at this position, the base value must be non-null or the !! throws; a
        // loaded item must likewise carry an ownerId.
        val item = getItem(position) ?: return super.getOwnerId(position)!!
        return item.ownerId!!
    }

    override fun getSubPath(position: Int): String {
        return getItem(position)?.subPath ?: super.getSubPath(position)
    }

    override fun getLastModifiedDate(position: Int): String {
        val item = getItem(position) ?: return super.getLastModifiedDate(position)!!
        // Parses the server's date string and reformats it for display.
        return DateTimeUtils.parseDriveString(item.lastModifiedDate).toDateTimeString()
    }

    override fun isShared(context: Context?, position: Int): Boolean {
        return false
    }

    override fun isUrlSharing(position: Int): Boolean {
        return false
    }

    override fun isAllChecked(): Boolean {
        // Compares against the non-preloaded count: with itemCount 25 and preloadedCount 5, the
        // list is all checked only when 20 items are checked. An empty selection never counts as
        // all checked.
        return if (checkedItems.size > 0) {
            checkedItems.size == itemCount - preloadedCount
        } else {
            false
        }
    }

    override fun checkAll() {
        // Checks the same range that isAllChecked counts, so a checkAll is followed by
        // isAllChecked returning true.
        for (i in preloadedCount until itemCount) {
            setChecked(i, true)
        }
    }

    override fun requestFetch(startNum: Int) {
        // A negative start is clamped to 0 only in the history; the raw value still goes to the
        // fetch.
        addFetchHistory(max(startNum, 0))
        fetchItemsAt(startNum)
    }

    override fun fetchItemsAt(startNum: Int) {
        // safeApiCall moves the request itself to IO; the item updates and notifications then run
        // on the main thread.
        CoroutineScope(Dispatchers.Main).launch {

            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiLinkApis.getClient().getSharedLinkAccessFolders(
                    startNum, itemsPerRequestCount, getSort(), getOrder(), resourceOption, nickname
                )
            }

            when (result) {
                is ResultWrapper.Success -> {
                    val sharedLinkAccessListResult = result.result

                    itemCount = sharedLinkAccessListResult.result.totalCount

                    val sharedLinkAccessList = ModelConverter.toPropStats(sharedLinkAccessListResult.result.items)

                    if (!sharedLinkAccessList.isNullOrEmpty()) {
                        addFetchedItems(startNum, sharedLinkAccessList)
                    } else {
                        // An empty page ends the list at startNum: if totalCount is 60 but the
                        // page at 40 is empty, itemCount drops to 40.
                        itemCount = startNum
                    }

                    notifyFetchComplete()
                }

                is ResultWrapper.ApiError -> {
                    // On errors only the code and message are reported, and the stored items and
                    // itemCount stay unchanged.
                    notifyFetchError(result.code, result.result.message)
                }

                is ResultWrapper.HttpError -> {
                    notifyFetchError(result.code, result.message)
                }

                // network failure is reported with code -100
                is ResultWrapper.NetworkError -> notifyFetchError(-100, null)
            }
        }
    }
}

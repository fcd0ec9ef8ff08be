/*
 * Loads the hidden folder list page by page from the file API and exposes each entry's properties
 * through the base fetcher's position-based getters. requestFetch records a page start in the
 * fetch history and calls requestList. requestList makes the call through safeApiCall with the IO
 * dispatcher inside a Main-dispatcher scope, then updates the item count, stores the page and
 * notifies listeners. On any error it clears the history. Every item is reported as a collection
 * that is not shared.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.folders

import android.content.Context
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HiddenFolderItemFetcher : PropStatBaseItemFetcher<PropStat>() {

    /** for Coroutines */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    private val apiFileApis = ApiFileApis.client

    private fun requestList(start: Int) {
        coroutineScope.launch {

            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                // The request asks for one page from the clamped start.
                apiFileApis.getHiddenFolderList(sort, order, start.coerceAtLeast(0), itemsPerRequestCount)
            }

            when (result) {
                is ResultWrapper.Success -> {
                    val totalCount = result.result.result.totalCount
                    // The server total seeds the count only while no count is known, so later
                    // pages do not overwrite it here.
                    if (itemCount <= 0) setItemCount(totalCount.toInt())

                    val propStats = ModelConverter.toPropStats(result.result.result.list)

                    // A page shorter than the request size marks the end: with 100 per request,
                    // start 200 and 30 items returned, the count becomes 230 whatever the server
                    // total said.
                    if (propStats.size < itemsPerRequestCount)
                        setItemCount(start.coerceAtLeast(0) + propStats.size)

                    if (propStats.isNotEmpty())
                        addFetchedItems(start.coerceAtLeast(0), propStats)

                    // A start of Int.MIN_VALUE is sent as 0; when that succeeds and the total
                    // exceeds one page, fetchAll is called before completion is notified.
                    if (start == Int.MIN_VALUE && totalCount > itemsPerRequestCount) {
                        fetchAll()
                    }
                    notifyFetchComplete()
                }

                is ResultWrapper.ApiError -> {
                    // Each error branch reports a code and message and then clears the fetch
                    // history.
                    notifyFetchError(result.code, result.result.message)
                    clearFetchHistory()
                }

                is ResultWrapper.HttpError -> {
                    notifyFetchError(result.code, result.message)
                    clearFetchHistory()
                }

                is ResultWrapper.NetworkError -> {
                    // A network failure has no server code or message, so the fixed code -100 and
                    // an empty message are reported.
                    notifyFetchError(-100, "")
                    clearFetchHistory()
                }
            }
        }
    }

    override fun getHref(position: Int) = getItem(position)?.href.orEmpty()

    override fun getName(position: Int) = getItem(position)?.name.orEmpty()

    override fun getOwnerIdx(position: Int) = getItem(position)?.ownerIdx ?: 0L

    /**
     * Turns the protect value into its string form, which isProtected passes to
     * ItemProperties.Protect.isProtected.
     */
    override fun getProtect(position: Int) = getItem(position)?.protect.toString()

    override fun getResourceNo(position: Int) = getItem(position)?.resourceNo ?: 0L

    override fun getResourceType(position: Int) = "collection"

    override fun getSharedInfo(position: Int): String {
        val ownerId = getItem(position)?.ownerId
        val linkShareNo = getItem(position)?.linkShareNo
        // Owner id present and a null or nonzero linkShareNo gives "X", owner id alone gives "N",
        // the link condition alone gives "U", neither gives "F"; a null linkShareNo counts the
        // same as a nonzero one.
        return if (!ownerId.isNullOrEmpty() && (linkShareNo == null || linkShareNo != 0L)) "X"
        else if (!ownerId.isNullOrEmpty()) "N"
        else if (linkShareNo == null || linkShareNo != 0L) "U"
        else "F"
    }

    override fun isProtected(position: Int): Boolean {
        return ItemProperties.Protect.isProtected(getProtect(position))
    }

    override fun isShared(context: Context?, position: Int): Boolean = false

    override fun requestFetch(start: Int) {
        // Only this entry point records the clamped start in the fetch history; fetchItemsAt
        // requests the same list without recording it.
        addFetchHistory(start.coerceAtLeast(0))
        requestList(start)
    }

    override fun fetchItemsAt(position: Int) {
        requestList(position)
    }
}

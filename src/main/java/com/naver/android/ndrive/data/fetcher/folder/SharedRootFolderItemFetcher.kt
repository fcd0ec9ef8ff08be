/*
 * Lists the share root: shared folders fetched page by page through the share API, optionally
 * preceded by share requests still waiting for acceptance. fetchItemsAt prepares the fetch and
 * starts two asynchronous requests. The waiting list is requested only with RequestType.ALL; it
 * pages itself to the end and stores its entries as preloaded items. The shared list stores one
 * page as fetched items and sets itemCount from the server's total. preloadedItemCount marks where
 * the waiting entries end, so checkAll and isAllChecked leave those entries out, and the per-index
 * getters read the loaded item or fall back to the base class.
 */
package com.naver.android.ndrive.data.fetcher.folder

import android.content.Context
import androidx.core.util.size
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.model.share.ListShareResponse
import com.naver.android.ndrive.model.share.ListShareStatusResponse
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString
import kotlin.math.max

class SharedRootFolderItemFetcher(val requestType: RequestType = RequestType.ALL) : BaseFolderItemFetcher() {

    /**
     * Chooses which requests fetchItemsAt sends. Only ALL adds the waiting-list fetch. ONLY_READ
     * and ONLY_WRITE narrow the shared list to the matching ownership code, and the other values
     * ask for the all-ownership code.
     */
    enum class RequestType {
        ALL,            // 공유문서함 전체 요청
        ONLY_WRITE,     // ..에서 쓰기 속성 파일만 요청
        ONLY_READ,      // ..에서 읽기 속성 파일만 요청
        EXCEPT_WAITING_LIST // 공유 요청 제외
    }

    /**
     * 새로운 리스트 요청
     * 1. 대기중인 공유 목록 중 새로운 공유 업데이트
     * 2. 공유문서함으로 업데이트
     */
    override fun requestFetch(offset: Int) {
        fetchItemsAt(offset)
    }

    override fun fetchItemsAt(offset: Int) {
        // 0 보다 작은 값은 처리하지 않는다.
        prepareFetch(max(offset, 0))
        // Both requests are enqueued and return at once, so their responses may arrive in either
        // order, and each one calls finishFetch on its own.
        fetchAllWaitingList(offset)
        fetchSharedItems(offset)
    }

    /**
     * 받은 대기중인 공유 요청 리스트 얻음 (만일 offset 이 있으면 남은 대기중 공유가 있는지 체크)
     */
    private fun fetchAllWaitingList(offset: Int) {
        // Waiting share requests are listed only for ALL; the filtered and EXCEPT_WAITING_LIST
        // views show shared folders alone.
        if (requestType != RequestType.ALL) {
            return
        }

        ApiShareApis.client.listStatusShared(
            sort = DriveConstants.Sort.convert(sort),
            order = order,
            startNum = max(offset, 0),
            pagingRow = itemsPerRequestCount,
            status = "waiting"
        ).enqueue(object : DriveApiCallback<ListShareStatusResponse>() {
            override fun onResponse(response: ListShareStatusResponse) {
                val result = response.result

                val list = ModelConverter.toPropStats(result.list)

                // 첫페이지부터 데이터가 없을 때
                if (offset == 0 && (list == null || list.isEmpty())) {
                    preloadedItemCount = 0
                    finishFetch()
                    return
                }

                // preloadedItemCount is the end of the waiting entries loaded so far; for example,
                // offset 50 with 20 entries gives 70.
                preloadedItemCount = offset + list.size
                addPreloadedItems(offset, list)
                notifyPreloaded(preloadedItemCount)

                // 현재 offset 에서 얻은 아이템이 요청량보다 적으면 다 읽었다는 뜻
                if (list.size < itemsPerRequestCount) {
                    finishFetch()

                    var badgePref = BadgePreferences.getInstance(NaverNDriveApplication.context)
                    badgePref.setNewShareCount(offset + list.size)
                    badgePref.updateBadgeCount()
                } else {
                    fetchAllWaitingList(offset + itemsPerRequestCount)
                }
            }

            // A failure on any page reports the error, clears the fetch history and ends the
            // recursion.
            override fun onFailure(code: Int, message: String?) {
                onFetchError(code, message)
                clearFetchHistory()
            }
        })
    }

    private fun fetchSharedItems(offset: Int) {
        // ALL and EXCEPT_WAITING_LIST both ask for every ownership here; they differ only in
        // whether the waiting list is fetched.
        val typeParam = when (requestType) {
            RequestType.ONLY_READ -> OWNERSHIP_READ
            RequestType.ONLY_WRITE -> OWNERSHIP_WRITE
            else -> OWNERSHIP_ALL
        }

        ApiShareApis.client.listShared(
            sort = DriveConstants.Sort.convert(sort),
            order = order,
            offset = max(offset, 0),
            limit = itemsPerRequestCount,
            ownership = typeParam
        ).enqueue(object : DriveApiCallback<ListShareResponse>() {
            override fun onResponse(response: ListShareResponse) {
                val result = response.result

                // The server's totalCount becomes the list size before the page is stored.
                itemCount = result.totalCount.toInt()

                val list = ModelConverter.toPropStats(result.list)
                if (list != null && list.isNotEmpty()) {
                    addFetchedItems(offset, list)
                } else {
                    // 정상 응답이지만 아이템이 없는 경우 총 아이템 개수를 수정한다.
                    itemCount = max(offset, 0)
                }

                finishFetch()
            }

            override fun onFailure(code: Int, message: String?) {
                onFetchError(code, message)
                clearFetchHistory()
            }
        })
    }

    /**
     * Checks only indices from preloadedItemCount up to itemCount, so select-all never checks
     * waiting share requests.
     */
    override fun checkAll() {
        val count = itemCount
        (preloadedItemCount until count).forEach { index ->
            setChecked(index, true)
        }
    }

    override fun isAllChecked(): Boolean {
        if (checkedItems.size <= 0) {
            return false
        }

        // Counts only the non-waiting items: with itemCount 10 and 3 preloaded, everything counts
        // as checked once 7 entries are checked.
        return checkedItems.size == itemCount - preloadedItemCount
    }

    override fun getResourceType(index: Int): String {
        // Every entry is reported as a collection, whatever the index.
        return "collection"
    }

    override fun getResourceNo(index: Int): Long {
        // -1 means no item is loaded at this index.
        return getItem(index)?.resourceNo ?: -1
    }

    override fun getLastModifiedDate(index: Int): String {
        val item = getItem(index) ?: return super.getLastModifiedDate(index)!!
        return DateTimeUtils.parseDriveString(item.lastModifiedDate).toDateTimeString()
    }

    override fun getSharedInfo(index: Int): String? {
        val item = getItem(index) ?: return super.getSharedInfo(index)
        return item.sharedInfo
    }

    override fun getOwner(index: Int): String? {
        val item = getItem(index) ?: return super.getOwner(index)
        return item.owner
    }

    override fun getOwnerId(index: Int): String {
        val item = getItem(index) ?: return super.getOwnerId(index)!!
        return item.ownerId!!
    }

    override fun getOwnerIdc(index: Int): Int {
        return getItem(index)?.ownerIdc ?: super.getOwnerIdc(index)
    }

    override fun getOwnerIdx(index: Int): Long {
        // A missing item or a non-positive ownerIdx falls back to this fetcher's own ownerIdx.
        return getItem(index)?.ownerIdx?.takeIf { it > 0 } ?: ownerIdx
    }

    override fun getShareNo(index: Int): Long {
        // 0 is returned when no item is loaded at the index.
        return getItem(index)?.shareNo ?: 0L
    }

    override fun getProtect(index: Int): String {
        val item = getItem(index) ?: return super.getProtect(index)!!
        return item.protect!!
    }

    override fun getOwnership(index: Int): String {
        val item = getItem(index) ?: return super.getOwnership(index)!!
        return item.ownership!!
    }

    override fun getSubPath(index: Int): String {
        val item = getItem(index) ?: return super.getSubPath(index)!!
        return item.subPath!!
    }

    override fun getThumbnailUrl(context: Context, index: Int, type: ThumbnailType): String? {
        // Only files that report a thumbnail get a URL; folders and missing items get null.
        val item = getItem(index) ?: return null
        return if (isFile(index) && item.hasThumbnail()) {
            ThumbnailUrl.build(item, type).toString()
        } else null
    }

    companion object {
        /**
         * Ownership codes sent as the listShared ownership parameter, picked from requestType in
         * fetchSharedItems.
         */
        const val OWNERSHIP_ALL = "A"
        const val OWNERSHIP_READ = "R"
        const val OWNERSHIP_WRITE = "W"
    }
}

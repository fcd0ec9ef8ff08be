/*
 * Lists the user's music collection as PropStat items through the shared paging base class. It
 * also keeps two pieces of state: track counts per album or artist for section headers, and a list
 * of checked items in the order they were checked. A full load, or a count of 0, under album or
 * artist sorting first reads every header page, then requests the total count, and then pages the
 * tracks through fetchItemsAt. Other requests and other sortings skip the header step. Removing an
 * item lowers its header count, and each check or uncheck is mirrored into the ordered list so it
 * follows the base class's check state.
 */
package com.naver.android.ndrive.data.fetcher.folder

import android.content.Context

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.music.MusicAlbumListResponse
import com.naver.android.ndrive.data.model.music.MusicArtistListResponse
import com.naver.android.ndrive.data.model.music.MusicCountResponse
import com.naver.android.ndrive.data.model.music.MusicListResponse
import com.naver.android.ndrive.ui.common.KeepCheckOrderListManager
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString

import org.apache.commons.collections4.CollectionUtils
import kotlin.math.max

/**
 * 음악 컬렉션 조회용
 */
class MusicCollectionItemFetcher : PropStatBaseItemFetcher<PropStat>() {

    companion object {
        const val TAG_TYPE = 0
        const val HEADER_REQUEST_COUNT = 200
    }

    /**
     * Holds a track count for each album or artist name, filled during header paging; entries
     * whose album or artist is null share the null key.
     */
    private val headerInfoMap = HashMap<String?, Long>()

    /**
     * Created on first use and then shared by every check method, so the order in which items were
     * checked is kept across calls.
     */
    private val keepCheckOrderListManagerLazy = lazy { createKeepCheckOrderListManager() }
    private val keepCheckOrderListManager: KeepCheckOrderListManager<PropStat>
        get() = keepCheckOrderListManagerLazy.value

    /**
     * Asks for the total track count and then starts paging; requestFetch uses it whether or not
     * headers were loaded first. A total below zero becomes 0 through max, which completes the
     * fetch with no page request. Int.MIN_VALUE loads every page, and any other count pages up to
     * that many items.
     */
    private val countAndFetch: (Int) -> Unit = { count ->
        ApiFileApis.client.getMusicListAllCount(TAG_TYPE).enqueue(object : DriveApiCallback<MusicCountResponse>() {

            override fun onResponse(response: MusicCountResponse) {
                val itemCount = max(response.result.totalCount, 0L)
                setItemCount(itemCount.toInt())
                if (itemCount > 0 && count == Int.MIN_VALUE) {
                    fetchAll()
                } else if (itemCount > 0)
                    fetch(count)
                else
                    notifyFetchComplete()
            }

            override fun onFailure(statusCode: Int, errorMessage: String?) {
                notifyFetchError(statusCode, errorMessage)
                clearFetchHistory()
            }
        })
    }

    override fun checkAll() {
        super.checkAll()
        // After the base class marks every item, the ordered list is filled from this fetcher's
        // items.
        keepCheckOrderListManager.setAllCheckItem(this)
    }

    override fun clearCheckedItems() {
        super.clearCheckedItems()
        // The ordered list is emptied together with the base check state, so the two stay in step.
        keepCheckOrderListManager.clear()
    }

    override fun getCreationDate(position: Int): String {
        val item = getItem(position) ?: return super.getCreationDate(position)!!
        return DateTimeUtils.parseDriveString(item.creationDate).toDateTimeString()
    }

    override fun getFileLink(position: Int): String {
        val item = getItem(position) ?: return super.getFileLink(position)!!
        return item.fileLink!!
    }

    override fun getFileSize(position: Int): Long {
        val item = getItem(position) ?: return 0
        return item.fileSize
    }

    fun getHeaderCount(key: String?): Long {
        // Returns 0 for a name never seen, including when header loading failed before reaching
        // it.
        return headerInfoMap[key] ?: 0L
    }

    override fun getHref(position: Int): String? {
        val item = getItem(position) ?: return null
        return item.href
    }

    override fun getLastModifiedDate(position: Int): String {
        val item = getItem(position) ?: return super.getLastModifiedDate(position)!!
        return DateTimeUtils.parseDriveString(item.lastModifiedDate).toDateTimeString()
    }

    override fun getOwnerIdx(position: Int): Long {
        val item = getItem(position)
        return if (item != null && item.ownerIdx > 0) {
            item.ownerIdx
        } else {
            getOwnerIdx()
        }
    }

    override fun getProtect(position: Int): String? {
        val item = getItem(position) ?: return super.getProtect(position)
        return item.protect
    }

    override fun getResourceNo(position: Int): Long {
        val item = getItem(position) ?: return -1L
        return item.resourceNo
    }

    override fun getResourceType(position: Int): String {
        return "property"
    }

    override fun getThumbnail(position: Int): String? {
        val item = getItem(position) ?: return null
        return item.thumbnail
    }

    override fun getThumbnailUrl(context: Context, position: Int, type: ThumbnailType): String? {
        val item = getItem(position) ?: return null
        return if (isFile(position) && item.hasThumbnail()) {
            ThumbnailUrl.build(item, type).toString()
        } else null
    }

    override fun requestFetch(count: Int) {
        // Only a full load (Int.MIN_VALUE) or a count of 0 rebuilds the header counts. A request
        // such as 50 goes straight to counting and paging with the existing map.
        if (count != Int.MIN_VALUE && count != 0) {
            countAndFetch(count)
            return
        }
        fetchHeadersThen(Runnable { countAndFetch(count) })
    }

    fun orderCheckList(): ArrayList<PropStat> {
        // Items come back in the order they were checked, not in list order.
        return keepCheckOrderListManager.checkItemList
    }

    override fun fetchItemsAt(offset: Int) {
        // Uses the same TAG_TYPE as the count step; a negative offset is clamped to 0, and sort
        // and order are passed as they are.
        ApiFileApis.client.getMusicListAll(TAG_TYPE, max(offset, 0), itemsPerRequest, sort, order).enqueue(object : DriveApiCallback<MusicListResponse>() {

            override fun onResponse(response: MusicListResponse) {
                val items = ModelConverter.toPropStats(response.result)
                // An empty page cuts the count to the offset reached. For example, the count drops
                // from 300 to 250 when the page at 250 is empty. Listeners are told the fetch
                // finished either way.
                if (CollectionUtils.isEmpty(items)) {
                    setItemCount(offset)
                } else {
                    addFetchedItems(offset, items)
                }
                notifyFetchComplete()
            }

            override fun onFailure(statusCode: Int, errorMessage: String?) {
                notifyFetchError(statusCode, errorMessage)
                clearFetchHistory()
            }
        })
    }

    override fun removeItem(position: Int) {
        val item = getItem(position) ?: return

        // Only album and artist sortings have headers to adjust; under other sortings the item is
        // just removed.
        when (sortType) {
            FetchConstants.SortType.MusicArtistAsc -> {
                val artistKey: String? = item.artistName
                // Lowers that artist's count by one: 3 becomes 2, and a name missing from the map
                // is stored as 0 instead of -1.
                headerInfoMap[artistKey] = (headerInfoMap[artistKey] ?: 1L) - 1L
            }
            FetchConstants.SortType.MusicAlbumAsc -> {
                val albumKey: String? = item.albumName
                // Same adjustment by album name: a count of 4 becomes 3, and a name missing from
                // the map is stored as 0.
                headerInfoMap[albumKey] = (headerInfoMap[albumKey] ?: 1L) - 1L
            }
            else -> {
            }
        }
        super.removeItem(position)
    }

    override fun setChecked(position: Int, checked: Boolean) {
        super.setChecked(position, checked)
        // Mirrors the base check, so this item is added to or dropped from the ordered list.
        keepCheckOrderListManager.setCheckItem(getItem(position), checked)
    }

    override fun uncheckAll() {
        super.uncheckAll()
        keepCheckOrderListManager.clear()
    }

    private fun createKeepCheckOrderListManager(): KeepCheckOrderListManager<PropStat> {
        return KeepCheckOrderListManager()
    }

    // 앨범/아티스트 정렬일 때 헤더별 곡 수를 먼저 모두 받은 뒤 task 실행
    private fun fetchHeadersThen(task: Runnable) {
        // Cleared first so counts from an earlier load are not added to the new ones.
        headerInfoMap.clear()
        when (sortType) {
            FetchConstants.SortType.MusicArtistAsc -> {
                fetchArtistHeaders(0, task)
            }
            FetchConstants.SortType.MusicAlbumAsc -> {
                fetchAlbumHeaders(0, task)
            }
            else -> {
                // Other sortings have no header step, so the count and fetch start at once.
                task.run()
            }
        }
    }

    private fun fetchAlbumHeaders(offset: Int = 0, task: Runnable) {
        ApiFileApis.client.getMusicListAlbum(TAG_TYPE, max(offset, 0), HEADER_REQUEST_COUNT).enqueue(object : DriveApiCallback<MusicAlbumListResponse>() {
            override fun onResponse(response: MusicAlbumListResponse) {
                response.result.forEach {
                    val albumKey: String? = it.album
                    // The same album can appear in more than one entry, so each count is added to
                    // any existing value: 5 and then 3 gives 8.
                    headerInfoMap[albumKey] = (if (headerInfoMap.containsKey(it.album)) headerInfoMap[it.album] as Long else 0L) + it.musicCount
                }
                // 한 페이지가 가득 차지 않으면 마지막 페이지
                if (response.result.size < HEADER_REQUEST_COUNT) {
                    // Header loading ends here, and the count-and-fetch task starts.
                    task.run()
                } else {
                    // The next offset follows the last entry of this page, so no entry is fetched
                    // twice.
                    fetchAlbumHeaders(offset + response.result.size, task)
                }
            }

            override fun onFailure(code: Int, errorMessage: String?) {
                // A failed header page still runs the task, so the track list loads with whatever
                // header counts were gathered so far.
                task.run()
            }
        })
    }

    private fun fetchArtistHeaders(offset: Int = 0, task: Runnable) {
        ApiFileApis.client.getMusicListArtist(TAG_TYPE, max(offset, 0), HEADER_REQUEST_COUNT).enqueue(object : DriveApiCallback<MusicArtistListResponse>() {
            override fun onResponse(response: MusicArtistListResponse) {
                response.result.forEach {
                    val artistKey: String? = it.artist
                    // Counts for the same artist across entries add up, as they do for albums.
                    headerInfoMap[artistKey] = (if (headerInfoMap.containsKey(it.artist)) headerInfoMap[it.artist] as Long else 0L) + it.musicCount
                }
                // 한 페이지가 가득 차지 않으면 마지막 페이지
                if (response.result.size < HEADER_REQUEST_COUNT) {
                    // A page shorter than HEADER_REQUEST_COUNT ends artist header loading and
                    // starts the task.
                    task.run()
                } else {
                    // Same paging as for albums: the offset follows the last entry of this page.
                    fetchArtistHeaders(offset + response.result.size, task)
                }
            }

            override fun onFailure(code: Int, errorMessage: String?) {
                // As with albums, a failed page continues with the counts gathered so far.
                task.run()
            }
        })
    }
}

/*
 * Loads shared albums from PhotoCommonRepository one page at a time, with each page holding
 * displayCount albums, and stores them in BaseItemFetcher. requestFetch records the offset in the
 * fetch history and then calls fetchItemsAt, which sets itemCount to the server's total count and
 * adds the page at its offset. A failed request is reported through notifyFetchError. The two
 * convert methods translate between the stored PhotoSortOptions and the fetcher's SortType.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import com.naver.android.ndrive.prefs.SortPreferences.PhotoSortOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

class ShareAlbumMoreItemFetcher(val displayCount: Int) : BaseItemFetcher<GetAShareAlbumResponse.ShareAlbum>() {
    private val repository = PhotoCommonRepository()

    init {
        // The page size used by the base fetcher matches the limit sent to the server, so both
        // count pages the same way.
        itemsPerRequest = displayCount
    }

    override fun requestFetch(position: Int) {
        // A negative position is clamped to 0, so this path never passes Int.MIN_VALUE on to
        // fetchItemsAt.
        val offset = max(position, 0)
        addFetchHistory(offset)
        fetchItemsAt(offset)
    }

    override fun fetchItemsAt(startNum: Int) {
        val fetchSort = convertPhotoSortOptions(sortType)

        // A new scope on the main dispatcher is created for each call, so itemCount and the
        // fetched items are updated on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            when (val res = repository.getShareAlbums(startNum, displayCount, fetchSort.sortTypeTag, fetchSort.orderTypeTag)) {
                is ResultWrapper.Success -> {
                    val count = res.result.resultvalue.addition.count
                    // itemCount is the server's total number of albums, not the size of this page.
                    itemCount = count

                    // Int.MIN_VALUE or any other negative start stores the page from position 0.
                    addFetchedItems(startNum.coerceAtLeast(0), res.result.resultvalue.shares)

                    // For example, with displayCount 20 and a total count of 35, a start of
                    // Int.MIN_VALUE loads the first page and then calls fetchAll before completion
                    // is signalled.
                    if (startNum == Int.MIN_VALUE && count > itemsPerRequest) {
                        fetchAll()
                    }
                    notifyFetchComplete()
                }
                is ResultWrapper.ApiError -> notifyFetchError(res.code, null)
                is ResultWrapper.HttpError -> notifyFetchError(res.code, res.message)
                is ResultWrapper.NetworkError -> notifyFetchError(-100, null)
            }
        }
    }

    /**
     * The checks run in order and the first match wins. Any option not matched, including create
     * date in descending order, falls back to SharedDesc.
     */
    fun convertFetchSortType(sortOptions: PhotoSortOptions): SortType {
        return when {
            sortOptions.isCreateDate && sortOptions.isAscending -> SortType.SharedAsc
            sortOptions.isByName && sortOptions.isAscending -> SortType.NameAsc
            sortOptions.isByName && sortOptions.isDescending -> SortType.NameDesc
            sortOptions.isByUpdate && sortOptions.isDescending -> SortType.UpdateDesc
            sortOptions.isByUpdate && sortOptions.isAscending -> SortType.UpdateAsc
            else -> SortType.SharedDesc
        }
    }

    /**
     * Only the sort and order fields of the SortType are compared. Anything that does not match
     * NameAsc or UpdateAsc sorts by create date, and any order other than NameAsc's order becomes
     * DESC.
     */
    fun convertPhotoSortOptions(sortType: SortType): PhotoSortOptions {
        val fileSortType = when (sortType.sort) {
            SortType.NameAsc.sort -> FileSortType.NAME
            SortType.UpdateAsc.sort -> FileSortType.UPDATE
            else -> FileSortType.CREATE
        }
        val orderType = when (sortType.order) {
            SortType.NameAsc.order -> SortOrderType.ASC
            else -> SortOrderType.DESC
        }
        return PhotoSortOptions(fileSortType, orderType)
    }
}

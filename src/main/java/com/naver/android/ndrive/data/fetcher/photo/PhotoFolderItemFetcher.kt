/*
 * Pages through the listing of one photo album folder from the photo server and stores the results
 * in the base fetcher's item list. requestFetch records the start index in the fetch history,
 * looks up the folder's resource key into parentKey when the index is 0, and loads one page;
 * fetchItemsAt loads later pages directly. Each page request carries the current sortOptions, a
 * start index clamped to 0 and the page size, and only the first page asks for a total count. On
 * success the item count is set and items are stored at their index; any failure reports an error.
 * The per-index getters read the stored PropStat and fall back to the base class or fixed defaults
 * when no item is loaded.
 */
package com.naver.android.ndrive.data.fetcher.photo

import android.content.Context
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.PhotoAlbumRepository
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ReadFileInfoAtFetcherInterface
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PhotoFolderResponse
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlin.math.max

/**
 * 포토 앨범의 하위파일/폴더 리스트를 가져오는 페쳐
 */
class PhotoFolderItemFetcher constructor(private val folderPath: String) :
    PropStatBaseItemFetcher<PropStat>(), ReadFileInfoAtFetcherInterface {

    companion object {
        val DEFAULT_SORT_TYPE = FileSortType.SHOOTING_DATE
        val DEFAULT_ORDER_TYPE = SortOrderType.DESC
    }

    /**
     * Read each time a request is built, so a change applies to the next page loaded; it defaults
     * to shooting date, descending.
     */
    var sortOptions: SortPreferences.PhotoSortOptions = SortPreferences.PhotoSortOptions(DEFAULT_SORT_TYPE, DEFAULT_ORDER_TYPE)
    private val client = PhotoAlbumRepository()

    init {
        itemType = ItemFetchManager.ItemType.PHOTO_FOLDER
        path = folderPath
    }

    override fun getEmptyItem() = PropStat()

    /**
     * Example: index 0 asks for items from 0 plus a total count, index 40 asks for items from 40
     * only, and Int.MIN_VALUE is clamped to a start of 0 and also asks for the count.
     */
    private fun buildAdditionRequest(index: Int): String {
        val additionRequestBuilder = com.naver.android.ndrive.data.model.photo.addition.Addition.RequestBuilder.create().apply {
            addResource(
                com.naver.android.ndrive.data.model.photo.addition.Addition.Files()
                    .addSort(sortOptions.sortTypeTag)
                    .addOrder(sortOptions.orderTypeTag)
                    .addInclude("resourceKey")
                    .addStartIndex(max(index, 0))
                    .addDisplayCount(itemsPerRequestCount)
            )
        }
        // Only the first page requests the total count, which loadFolderPage uses to size the
        // list.
        if (index <= 0) additionRequestBuilder.addCount(com.naver.android.ndrive.data.model.photo.addition.Addition.Files())
        return additionRequestBuilder.build()
    }

    private fun loadFolderPage(index: Int) {
        client.getFolder(folderPath, buildAdditionRequest(index)).enqueue(object : CloudCallback<PhotoFolderResponse>() {
            override fun onSuccess(response: PhotoFolderResponse) {
                if (ApiHelper.isSuccess(
                        ErrorDialogHelper.ServerType.NPHOTO,
                        response,
                        PhotoFolderResponse::class.java
                    )
                ) {
                    response.resultvalue?.let { resultValue ->
                        val startIndex = index
                        // A response without an addition gives 0 here.
                        val totalCount = resultValue.addition?.count ?: 0
                        // The total is only applied while the count is still unknown, so later
                        // pages, which carry no count, cannot reset it.
                        if (itemCount <= 0) {
                            setItemCount(totalCount)
                        }
                        val resources = resultValue.addition?.resources?.resources
                        val items = ModelConverter.toPropStats(resources)
                        // A short page means the end was reached, so the count is cut to the real
                        // end; with a page size of 50, 12 items at index 100 give a count of 112.
                        if (items.size < itemsPerRequestCount) setItemCount(max(index, 0) + items.size)
                        // The start is clamped, so a request made with Int.MIN_VALUE stores its
                        // items from position 0.
                        if (items.isNotEmpty()) addFetchedItems(max(startIndex, 0), items)
                        // A first load started with Int.MIN_VALUE calls fetchAll when the total
                        // exceeds one page.
                        if (startIndex == Int.MIN_VALUE && totalCount > itemsPerRequestCount) {
                            fetchAll()
                        }
                        // Listeners are notified only after the count and items are stored.
                        notifyFetchComplete()
                    } ?: run {
                        // A success code with no result value is still reported as an error.
                        notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                    }
                } else {
                    notifyFetchError2(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response))
                }
            }

            override fun onFail(code: Int, message: String?) {
                // 조회 이력을 삭제한다.
                clearFetchHistory()
                // 조회 에러 이벤트 전달
                notifyFetchError2(code, message)
            }
        })
    }

    /**
     * The lookup runs only for the first page and in parallel with the page load, so parentKey may
     * be set after the items arrive; on failure parentKey keeps its old value.
     */
    private fun fetchParentKey(index: Int) {
        if (index == 0) {
            ApiFileApis.client.getResourceKeyByPath(folderPath, shareNo, UserPreferences.getInstance(fetchContext).userId, false)
                .enqueue(object : DriveApiCallback<GetResourceKeyByPathResponse>() {
                    override fun onResponse(body: GetResourceKeyByPathResponse) {
                        body.getResourceKey()?.let { parentKey = it }
                    }

                    override fun onFailure(code: Int, message: String?) {
                    }
                })
        }
    }

    /**
     * Only files get a viewer entry, so photoItems stays keyed by list index with gaps at folders.
     */
    override fun addPhotoItem(index: Int, item: PropStat?) {
        item?.let {
            if (it.isFile) photoItems.put(index, ViewerModel.from(item))
        }
    }

    /**
     * 파일만 모두 체크하고 폴더는 체크 해제
     */
    fun checkAllOnlyFiles() {
        // Indices with no loaded item are skipped, so their checked state is left as it was.
        for (index in 0 until getItemCount()) {
            getItem(index)?.let {
                if (it.isFile) {
                    checkedItems.put(index, it)
                } else {
                    checkedItems.remove(index)
                }
            }
        }
    }

    override fun getFileLink(index: Int): String? {
        val item = getItem(index) ?: return super.getFileLink(index)
        return item.fileLink
    }

    override fun getFileSize(index: Int): Long = getItem(index)?.fileSize ?: 0L

    override fun getHref(index: Int): String? = getItem(index)?.href

    /**
     * The item's ownerIdx is used only when positive; otherwise the fetcher's own ownerIdx is
     * returned.
     */
    override fun getOwnerIdx(index: Int) = getItem(index)?.let { if (it.ownerIdx > 0) it.ownerIdx else ownerIdx } ?: ownerIdx

    override fun getProtect(index: Int): String? {
        val item = getItem(index) ?: return super.getProtect(index)
        return item.protect
    }

    override fun getResourceKey(index: Int) = getItem(index)?.resourceKey ?: super.getResourceKey(index)

    override fun getResourceNo(index: Int): Long = getItem(index)?.resourceNo ?: -1L

    override fun getResourceType(index: Int): String? {
        // An index with no loaded item reports "property".
        val item = getItem(index) ?: return "property"
        return item.resourceType
    }

    /**
     * Every loaded item reports "Y", whatever its type.
     */
    override fun getThumbnail(index: Int): String? = getItem(index)?.let { "Y" } ?: super.getThumbnail(index)

    override fun getThumbnailUrl(context: Context?, index: Int, type: ThumbnailType): String? {
        return getItem(index)?.let {
            // Folders get no thumbnail URL.
            if (!isFile(index)) return null
            ThumbnailUrl.build(it, type).toString()
        }
    }

    /**
     * 모든 파일이 체크되어 있고 체크된 폴더가 없는지 여부를 반환한다.
     * @return `true`인 경우에는 모든 파일이 체크되어 있고 폴더는 체크되어 있지 않은 상태이고 `false`인 경우에는 그렇지 않은 상태이다.
     */
    fun isAllFilesChecked(): Boolean {
        // Unloaded indices are skipped, so an empty list returns true.
        for (index in 0 until getItemCount()) {
            getItem(index)?.let { item ->
                if (item.isFile && !isChecked(index)) return false
                if (item.isFolder && isChecked(index)) return false
            }
        }
        return true
    }

    override fun requestFetch(startIndex: Int) {
        // The history records the clamped index before any request is sent.
        addFetchHistory(max(startIndex, 0))
        fetchParentKey(startIndex)
        loadFolderPage(startIndex)
    }

    /**
     * Later pages skip both the fetch history and the parent-key lookup.
     */
    override fun fetchItemsAt(nextCursor: Int) {
        loadFolderPage(nextCursor)
    }
}

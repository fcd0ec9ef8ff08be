/*
 * Loads the user's hidden photos page by page from the photo API and serves them by list position
 * to list and viewer screens. getInstance hands out one instance per ItemFetchManager, registered
 * under HIDDEN_PHOTO, so every caller shares its items and sort options. fetchItemsAt sends the
 * position, the page size and sort and order parameters built from sortOptions. On success it
 * stores the total count and the converted items on the main thread, then notifies listeners.
 * setSortOrder saves new options and reloads from position 0, and the per-position accessors fall
 * back to base-class or default values when no item is loaded there.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.api.PhotoApiRepository
import com.naver.android.ndrive.common.support.handleApiResponse
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.album.auto.FilterType
import com.naver.android.ndrive.ui.photo.album.auto.hidden.network.response.HiddenFilesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class HiddenPhotoItemFetcher private constructor() : PropStatBaseItemFetcher<PropStat>() {
    /**
     * SupervisorJob keeps one failed request from cancelling the scope, so later fetches can still
     * launch; requests start on IO and results switch to Main.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client = PhotoApiRepository()

    init {
        // Sent as the size argument of each getHiddenFile call, so one response holds up to 200
        // items.
        itemsPerRequest = 200
    }

    /**
     * Starts as creation date, newest first, until setSortOrder replaces it.
     */
    var sortOptions = SortPreferences.PhotoSortOptions(FileSortType.CREATE, SortOrderType.DESC)

    override fun addPhotoItem(position: Int, item: PropStat?) {
        // Items are kept as ViewerModel entries keyed by list position, which is what getItem
        // reads back.
        photoItems.put(position, ViewerModel.from(item))
    }

    override fun getFileSize(position: Int): Long {
        val model = getItem(position)
        return model?.fileSize ?: 0
    }

    fun getFileType(position: Int): String? {
        val model = getItem(position)
        return model?.fileType
    }

    override fun getHref(position: Int): String? {
        val model = getItem(position)
        return model?.href
    }

    fun getOrderParam(): String {
        return when (sortOptions.orderType) {
            SortOrderType.ASC -> "ASC"
            SortOrderType.DESC -> "DESC"
        }
    }

    override fun getOwnerIdx(position: Int): Long {
        val model = getItem(position)
        val ownerIdx = model?.ownerIdx
        // A missing item or an owner index of 0 or less falls back to defaultOwnerIdx; for
        // example, ownerIdx 0 yields defaultOwnerIdx.
        return if (ownerIdx != null && ownerIdx > 0) {
            ownerIdx
        } else {
            defaultOwnerIdx
        }
    }

    override fun getProtect(position: Int): String {
        // When the slot has no loaded item, the base class value is returned instead.
        val model = getItem(position) ?: return super.getProtect(position)!!
        return model.protect!!
    }

    override fun getResourceKey(position: Int): String? {
        val model = getItem(position) ?: return super.getResourceKey(position)
        return model.resourceKey
    }

    override fun getResourceNo(position: Int): Long {
        val model = getItem(position)
        // Returns -1 for a position with no loaded item.
        return model?.resourceNo ?: -1
    }

    override fun getResourceType(position: Int): String? {
        return "property"
    }

    /**
     * FileSortType 설정 값에 따른 sort parameter 리턴
     */
    fun getSortParam(): String {
        // For example, SHOOTING_DATE gives "EXIF", while CREATE or any other type gives "CREATE".
        return when (sortOptions.sortType) {
            FileSortType.UPLOAD_DATE -> "UPLOAD"
            FileSortType.SHOOTING_DATE -> "EXIF"
            else -> "CREATE"
        }
    }

    fun getThumbnailUri(position: Int, type: ThumbnailType): Uri? {
        val model = getItem(position) ?: return null
        // A thumbnail URL needs the fileId, so an item without one gets no Uri.
        if (model.fileId == null) return null
        return ThumbnailUrl.buildPhotoUrl(model, type)
    }

    override fun isShared(context: Context?, position: Int): Boolean {
        val model = getItem(position)
        return model?.isShared(context) ?: super.isShared(context, position)
    }

    override fun requestFetch(position: Int) {
        // Clearing the history lets the same position be requested again even if it was fetched
        // before.
        clearFetchHistory()
        fetchItemsAt(position)
    }

    override fun fetchItemsAt(position: Int) {
        // The page starts at the given position, and the sort and order strings are read at
        // request time, so a sort change applies to the next fetch.
        handleApiResponse(
            coroutineScope,
            { client.getHiddenFile(position, itemsPerRequest, getSortParam(), getOrderParam()) },
            { response: HiddenFilesResponse? ->
                response ?: return@handleApiResponse
                // totalCount becomes the item count even when only one page has arrived; slots not
                // yet fetched return null from getItem. It is set on the main thread, where the
                // list reads the count, together with the items and the notification.
                val totalCount = response.metadata.totalCount

                // With zero results no items are added; only the count is reset, so the list shows
                // as empty.
                if (totalCount == 0) {
                    withContext(Dispatchers.Main) {
                        setItemCount(totalCount)
                        notifyFetchComplete()
                    }
                } else {
                    val items = ModelConverter.toPropStats(response.hiddenFiles)
                    withContext(Dispatchers.Main) {
                        itemCount = totalCount
                        addFetchedItems(position, items)
                        notifyFetchComplete()
                    }
                }
            },
            {
                // A null error or a missing description gives an empty message with code -999.
                val msg = it?.description ?: ""
                withContext(Dispatchers.Main) {
                    notifyFetchError(-999, msg)
                }
            },
            {
                withContext(Dispatchers.Main) {
                    notifyFetchError(-100, "")
                }
            })
    }

    fun setSortOrder(context: Context?, sortType: FileSortType?, sortOrderType: SortOrderType?) {
        // Options are stored under the HiddenPhoto class name and persisted, then
        // forceFetchCount(0) reloads from the start in the new order.
        this.sortOptions.set(FilterType.HiddenPhoto::class.java.name, sortType, sortOrderType)
        SortPreferences.getInstance(context).save(sortOptions)
        forceFetchCount(0)
    }

    companion object {
        fun getInstance(): HiddenPhotoItemFetcher {
            val manager = ItemFetchManager.getInstance()
            // An existing registered fetcher is reused; only the first call creates and registers
            // one.
            if (manager.hasFetcher(ItemType.HIDDEN_PHOTO)) {
                return manager.getFetcher(ItemType.HIDDEN_PHOTO) as HiddenPhotoItemFetcher
            }
            val instance = HiddenPhotoItemFetcher()
            manager.addFetcher(ItemType.HIDDEN_PHOTO, instance)
            return instance
        }
    }
}

/*
 * Pages through the photos that share one shooting date, asking
 * PhotoCommonLegacyRepository.getFiles for 100 items at a time with the chosen sort and order
 * tags. requestFetch records the request in the fetch history and then calls fetchItemsAt. On
 * success, fetchItemsAt sets the total item count, inserts the page at the clamped start offset
 * and notifies listeners; both rejected responses and transport failures end in notifyFetchError2.
 * The per-position getters read the loaded MyPhoto through getItem and fall back to a default or
 * the superclass value when that position is not loaded yet. getInstance keeps one fetcher per
 * date in ItemFetchManager.
 */
package com.naver.android.ndrive.data.fetcher.photo

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.search.SearchFilterItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.photo.FileInfoResponse
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import java.util.Calendar
import java.util.Date
import kotlin.math.max

/**
 * 동일 촬영날자 이미지리스트를 관리하는 fetcher 입니다.
 */
class ExifDateRangeItemFetcher(
    val exifDate: String,
    sort: FileSortType = FileSortType.SHOOTING_DATE,
    order: SortOrderType = SortOrderType.DESC,
) : SearchFilterItemFetcher<MyPhoto>() {

    /**
     * The constructor parameters sort and order are not properties, so init copies them into these
     * fields; the defaults here are always overwritten.
     */
    var sort: FileSortType = FileSortType.SHOOTING_DATE
    var order: SortOrderType = SortOrderType.DESC

    var apiClient: PhotoCommonLegacyRepository? = null

    /**
     * Creates the repository on first access; a repository assigned to apiClient before the first
     * fetch is used instead.
     */
    val client: PhotoCommonLegacyRepository
        get() {
            if (apiClient == null) {
                apiClient = PhotoCommonLegacyRepository()
            }
            return apiClient!!
        }

    init {
        itemsPerRequest = 100
        path = exifDate
        this.sort = sort
        this.order = order
    }

    /**
     * Truncates the time to local midnight in the default time zone, so every photo taken on the
     * same calendar day gets the same id; for example, 14:35:20.123 becomes 00:00:00.000 of that
     * day. A null date throws.
     */
    override fun getHeaderId(date: Date?): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date!!.time
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        return calendar.timeInMillis
    }

    /**
     * Positions that are not loaded yet get header id 0.
     */
    override fun getHeaderId(position: Int): Long {
        return getItem(position)?.dailyHeaderId ?: 0
    }

    override fun addPhotoItem(position: Int, item: MyPhoto?) {
        photoItems.put(position, ViewerModel.from(item))
    }

    override fun getDuration(position: Int): Int {
        return getItem(position)?.duration ?: 0
    }

    override fun getFileSize(position: Int): Long {
        return getItem(position)?.fileSize ?: 0
    }

    override fun getFileType(position: Int): String? {
        return getItem(position)?.fileType
    }

    override fun getHref(position: Int): String? {
        return getItem(position)?.getHref()
    }

    override fun getOwnerIdx(position: Int): Long {
        return ownerIdx
    }

    override fun getPhotoDate(position: Int): String? {
        return getItem(position)?.exifDate
    }

    /**
     * Converts the item's protect flag to "Y" or "N"; an unloaded position defers to the
     * superclass.
     */
    override fun getProtect(position: Int): String {
        getItem(position)?.let {
            return if (it.isProtect()) {
                "Y"
            } else {
                "N"
            }
        }
        return super.getProtect(position)
    }

    override fun getResourceKey(position: Int): String {
        return getItem(position)?.resourceKey ?: super.getResourceKey(position)
    }

    /**
     * -1 marks a position whose item is not loaded.
     */
    override fun getResourceNo(position: Int): Long {
        return getItem(position)?.getFileIdx() ?: -1
    }

    override fun getResourceType(position: Int): String {
        return "property"
    }

    /**
     * The item is converted to a PropStat so the shared photo URL builder can be reused; an
     * unloaded position yields null.
     */
    override fun getThumbnailUri(position: Int, type: ThumbnailType): Uri? {
        getItem(position)?.let {
            val propStat = ModelConverter.toPropStat(it)
            return ThumbnailUrl.buildPhotoUrl(propStat, type)
        }
        return null
    }

    override fun isShared(context: Context?, position: Int): Boolean {
        getItem(position)?.let {
            return it.isShared(context)
        }
        return super.isShared(context, position)
    }

    override fun requestFetch(position: Int) {
        // The history gets the position clamped to 0, but fetchItemsAt receives it unclamped and
        // clamps only when it stores the items.
        addFetchHistory(max(position, 0))
        fetchItemsAt(position)
    }

    override fun fetchItemsAt(startNum: Int) {
        client.getFiles(
            exifDate, startNum, itemsPerRequestCount,
            sort.tag, order.tag,
        ).enqueue(object : CloudCallback<FileInfoResponse>() {
            override fun onSuccess(responseBody: FileInfoResponse) {
                // A response the server marks as failed is sent through onFail, so both kinds of
                // failure reach listeners the same way.
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, responseBody, FileInfoResponse::class.java)) {
                    val resultCode = ApiHelper.getResultCode(responseBody)
                    val resultMessage = ApiHelper.getResultMessage(responseBody)
                    onFail(resultCode, resultMessage)
                    return
                }

                // The total comes from addition.count, not from the page size, so the list can
                // report items that have not been fetched yet.
                setItemCount(responseBody.resultValue.addition.count)
                addFetchedItems(
                    max(
                        startNum,
                        0,
                    ),
                    responseBody.resultValue.fileList,
                )
                notifyFetchComplete()
            }

            override fun onFail(code: Int, message: String?) {
                notifyFetchError2(code, message)
            }
        })
    }

    companion object {
        /**
         * Returns the registered fetcher for this date if there is one, otherwise creates a
         * fetcher with the default sort and registers it.
         */
        fun getInstance(exifDate: String): ExifDateRangeItemFetcher {
            val fetchManager = ItemFetchManager.getInstance()
            // Lookup and registration both use SLIDESHOW_EXIF_RANGE, so a fetcher created here
            // is found and reused on later calls.
            return if (fetchManager.hasFetcher(ItemFetchManager.ItemType.SLIDESHOW_EXIF_RANGE, exifDate)) {
                fetchManager.getFetcher(ItemFetchManager.ItemType.SLIDESHOW_EXIF_RANGE, exifDate) as ExifDateRangeItemFetcher
            } else {
                val fetcher = ExifDateRangeItemFetcher(exifDate)
                fetchManager.addFetcher(ItemFetchManager.ItemType.SLIDESHOW_EXIF_RANGE, exifDate, 0, fetcher)
                fetcher
            }
        }
    }
}

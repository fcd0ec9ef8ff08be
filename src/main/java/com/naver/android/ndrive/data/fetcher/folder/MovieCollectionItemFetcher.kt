/*
 * Lists the user's video collection as PropStat items through the shared paging base class, and
 * answers per-position queries from the item loaded at that position. A fetch runs in two steps.
 * First requestFetch asks the server for the total count and sets it on the base class. Then it
 * starts paging, and fetchItemsAt loads one page at a time into the base's item store. When
 * nothing is loaded at a position, lookups fall back to the base class value, null, 0 or -1.
 */
package com.naver.android.ndrive.data.fetcher.folder

import android.content.Context

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.model.file.CountFileResponse
import com.naver.android.ndrive.model.file.ListCollectionResponse
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.toDateTimeString

import org.apache.commons.collections4.CollectionUtils
import kotlin.math.max

/**
 * 영상 컬렉션 조회용
 */
class MovieCollectionItemFetcher : PropStatBaseItemFetcher<PropStat>() {

    override fun addPhotoItem(index: Int, propStat: PropStat?) {
        // Keeps a viewer model for each fetched item under the same index as the list, so a viewer
        // can open the item at that position.
        photoItems.put(index, ViewerModel.from(propStat))
    }

    override fun getCreationDate(position: Int): String {
        // Drive date strings are parsed and reformatted for display; a position with no item takes
        // the base class value.
        val item = getItem(position) ?: return super.getCreationDate(position)!!
        return DateTimeUtils.parseDriveString(item.creationDate).toDateTimeString()
    }

    override fun getFileLink(position: Int): String {
        val item = getItem(position) ?: return super.getFileLink(position)!!
        return item.fileLink!!
    }

    override fun getFileSize(position: Int): Long {
        // A position with no loaded item reports a size of 0.
        val item = getItem(position) ?: return 0
        return item.fileSize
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
        // A positive owner index on the item wins; if the item is missing or its owner index is 0
        // or negative, the fetcher-wide owner index is used.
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
        // -1 marks a position with no loaded item.
        val item = getItem(position) ?: return -1L
        return item.resourceNo
    }

    override fun getResourceType(position: Int): String {
        // The same value is returned for every position, whatever the item.
        return "property"
    }

    override fun getThumbnail(position: Int): String? {
        val item = getItem(position) ?: return null
        return item.thumbnail
    }

    override fun getThumbnailUrl(context: Context, position: Int, type: ThumbnailType): String? {
        val item = getItem(position) ?: return null
        // Folders and files without a thumbnail get null, so a URL is built only for files that
        // have one.
        return if (isFile(position) && item.hasThumbnail()) {
            ThumbnailUrl.build(item, type).toString()
        } else null
    }

    override fun requestFetch(count: Int) {
        ApiFileApis.client.countMovieCollection().enqueue(object : DriveApiCallback<CountFileResponse>() {
            override fun onResponse(response: CountFileResponse) {
                var itemCount = response.result.totalCount
                // A negative total is treated as empty, so the list shows nothing and the fetch
                // completes without any page request.
                if (itemCount < 0) {
                    itemCount = 0L
                }
                setItemCount(itemCount.toInt())
                if (itemCount > 0) {
                    // Int.MIN_VALUE asks for every page; any other count is passed to fetch to
                    // page up to that many items.
                    when (count) {
                        Int.MIN_VALUE -> {
                            fetchAll()
                        }
                        else -> {
                            fetch(count)
                        }
                    }
                } else {
                    notifyFetchComplete()
                }
            }

            override fun onFailure(statusCode: Int, errorMessage: String?) {
                notifyFetchError(statusCode, errorMessage)
                clearFetchHistory()
            }
        })
    }

    override fun fetchItemsAt(offset: Int) {
        // The sort is converted to the server's form, a negative offset is clamped to 0, and each
        // page asks for itemsPerRequest items.
        ApiFileApis.client.listMovieCollection(DriveConstants.Sort.convert(sort), order, max(offset, 0), itemsPerRequest).enqueue(object : DriveApiCallback<ListCollectionResponse>() {

            override fun onResponse(response: ListCollectionResponse) {
                val items = ModelConverter.toPropStats(response.result)
                // An empty page means the list ends before the reported total. For example, with a
                // total of 120 and an empty page at offset 100, the count is cut to 100. Listeners
                // are told the fetch completed either way.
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

}

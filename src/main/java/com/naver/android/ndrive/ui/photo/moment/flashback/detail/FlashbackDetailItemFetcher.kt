/*
 * Feeds the photo viewer a fixed in-memory list of MyPhoto: setFetchedItems clears the fetcher and
 * inserts the list from position 0, while requestFetch and fetchItemsAt do nothing, so no further
 * loading happens. getInstance finds a fetcher in ItemFetchManager by type and path, creates one
 * if none is found, then sets the path and registers it. Per-position accessors read getItem and
 * fall back to 0, an empty string or the base class when the item is null. Every entry is reported
 * as a file.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.photo.MyPhoto
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class FlashbackDetailItemFetcher : PropStatBaseItemFetcher<MyPhoto>() {
    companion object {
        @JvmStatic
        fun getInstance(path: String?): FlashbackDetailItemFetcher {
            val manager = ItemFetchManager.getInstance()
            val type = ItemFetchManager.ItemType.MOMENT_FLASH_BACK_DETAIL
            var fetcher: BaseItemFetcher<*>? = manager.getFetcher(type, path)
            if (fetcher == null) {
                fetcher = FlashbackDetailItemFetcher()
            }
            // Runs for both a reused and a new fetcher, so the path and registration are refreshed
            // in either case.
            fetcher.setPath(path)
            manager.addFetcher(type, fetcher)
            return fetcher as FlashbackDetailItemFetcher
        }
    }

    override fun getResourceType(fetchPosition: Int): String {
        return "property"
    }

    override fun getResourceKey(fetchPosition: Int): String {
        val item = getItem(fetchPosition)
        return if (item != null) item.resourceKey else super.getResourceKey(fetchPosition)
    }

    override fun getResourceNo(fetchPosition: Int): Long {
        val item = getItem(fetchPosition)
        return if (item != null) item.fileIdx else 0
    }

    override fun getOwnerIdx(position: Int): Long {
        val item = getItem(position)
        return if (item != null) item.ownerIdx else 0
    }

    override fun getSubPath(position: Int): String {
        return ""
    }

    override fun isFile(fetchPosition: Int): Boolean {
        return true
    }

    override fun isFolder(fetchPosition: Int): Boolean {
        return !isFile(fetchPosition)
    }

    override fun getFileSize(position: Int): Long {
        val item = getItem(position)
        return if (item != null) item.fileSize else 0
    }

    /**
     * Returns an empty string when the item, its detail or its href is missing, which makes
     * getName and getExtension empty as well.
     */
    override fun getHref(position: Int): String {
        val item = getItem(position)
        val href = if (item != null) item.detail?.href else null
        return if (!StringUtils.isEmpty(href)) {
            href!!
        } else {
            ""
        }
    }

    override fun getName(position: Int): String {
        return FilenameUtils.getName(getHref(position))
    }

    override fun getExtension(position: Int): String {
        return FilenameUtils.getExtension(getHref(position))
    }

    override fun addPhotoItem(
        position: Int,
        baseItem: MyPhoto?,
    ) {
        // Photo items are stored as ViewerModel entries keyed by the same position as the fetched
        // item.
        photoItems.put(position, ViewerModel.from(baseItem))
    }

    override fun requestFetch(curFetchPosition: Int) {
        // do nothing
    }

    override fun fetchItemsAt(position: Int) {
        // do nothing
    }

    /**
     * clearAll comes first, so entries from an earlier, longer list do not remain past the end of
     * the new one.
     */
    fun setFetchedItems(list: List<MyPhoto>?) {
        clearAll()
        addFetchedItems(0, list)
    }
}

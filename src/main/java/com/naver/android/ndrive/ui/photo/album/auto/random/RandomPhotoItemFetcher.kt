/*
 * Supplies the random album's photos from the server and keeps one shared fetcher per
 * ItemFetchManager under ALBUM_RANDOM. requestFetch resets the item count and fetch history, takes
 * a new clock-based seed when isShuffle is set, and then calls fetchItemsAt. fetchItemsAt asks the
 * repository for random photos with that seed. The first response adds placeholder slots, then the
 * real files. A failing result code or a failed call clears history and reports an error. The
 * per-position getters read the fetched MyPhoto and return fixed defaults when no item is there.
 */
package com.naver.android.ndrive.ui.photo.album.auto.random

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.RandomAlbumResponse
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

class RandomPhotoItemFetcher private constructor() : PropStatBaseItemFetcher<MyPhoto>() {
    /**
     * Created on the first fetchItemsAt call and reused for every later request.
     */
    private var photoCommonLegacyRepository: PhotoCommonLegacyRepository? = null
    /**
     * Sent with every request; it changes only when requestFetch runs with isShuffle on.
     */
    var randomSeed: Long = 0
    var isShuffle: Boolean = false

    init {
        // One more than PAGE_SIZE, so 51 with PAGE_SIZE 50.
        itemsPerRequest = PAGE_SIZE + 1
    }

    // Fills the list with copies of one empty photo so the first page has slots before real items arrive.
    private fun addPlaceholderItems(count: Int) {
        // The same MyPhoto instance fills every slot, and a count of 0 adds an empty list.
        val fakeObject = MyPhoto()
        val placeholderList = ArrayList<MyPhoto>()
        for (i in 0 until count) {
            placeholderList.add(fakeObject)
        }
        addFetchedItems(0, placeholderList)
    }

    override fun addPhotoItem(position: Int, myPhoto: MyPhoto?) {
        // Keys the viewer model by the given position.
        photoItems.put(position, ViewerModel.from(myPhoto))
    }

    fun getDuration(position: Int): Int {
        val item = getItem(position)
        return if (item == null) 0 else item.duration
    }

    override fun getFileSize(position: Int): Long {
        val item = getItem(position)
        return if (item == null) 0 else item.fileSize
    }

    fun getFileType(position: Int): String? {
        val item = getItem(position)
        return item?.fileType
    }

    override fun getHref(position: Int): String? {
        val item = getItem(position)
        return item?.href
    }

    override fun getOwnerIdx(position: Int): Long {
        val item = getItem(position)
        if (item != null) {
            val ownerIdx = item.ownerIdx
            // An ownerIdx of 0 or below counts as unset, so defaultOwnerIdx is returned in that
            // case and when no item exists.
            if (ownerIdx > 0) {
                return ownerIdx
            }
        }
        return defaultOwnerIdx
    }

    override fun getProtect(position: Int): String {
        val item = getItem(position)
        // Maps the boolean flag to "Y" or "N", and a missing item reads as "N".
        return if (item == null) "N" else if (item.protect) "Y" else "N"
    }

    override fun getResourceKey(position: Int): String? {
        val item = getItem(position)
        return if (item != null) item.resourceKey else super.getResourceKey(position)
    }

    override fun getResourceNo(position: Int): Long {
        val item = getItem(position)
        // -1 means no item at this position.
        return item?.fileIdx ?: -1L
    }

    override fun getResourceType(position: Int): String? {
        return "property"
    }

    fun getThumbnailUri(position: Int, type: ThumbnailType): Uri? {
        val item = getItem(position)
        // An item without a fileId gets no URI; otherwise the item is converted to PropStat form
        // to build the URL for the given type.
        return if (item == null || item.fileId == null) null else ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(item), type)
    }

    override fun isShared(context: Context?, position: Int): Boolean {
        val item = getItem(position)
        return if (item == null) super.isShared(context, position) else item.isShared(context)
    }

    override fun requestFetch(startNum: Int) {
        if (isShuffle) {
            // With shuffle on, each full request uses the current time in milliseconds as the
            // seed; otherwise the previous seed is sent again.
            this.randomSeed = System.currentTimeMillis()
        }
        // A negative itemCount is what onSuccess checks before it adds placeholder slots.
        this.itemCount = -1
        clearFetchHistory()
        fetchItemsAt(startNum)
    }

    override fun fetchItemsAt(startNum: Int) {
        if (this.photoCommonLegacyRepository == null) {
            this.photoCommonLegacyRepository = PhotoCommonLegacyRepository()
        }
        this.photoCommonLegacyRepository?.requestRandomPhoto(this.randomSeed)?.enqueue(object : CloudCallback<RandomAlbumResponse>() {
            override fun onSuccess(randomAlbumResponse: RandomAlbumResponse) {
                // A response that arrives with a non-success result goes through onFail, so it is
                // handled the same way as a failed call.
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, randomAlbumResponse, RandomAlbumResponse::class.java)) {
                    onFail(
                        ApiHelper.getResultCode(randomAlbumResponse),
                        ApiHelper.getResultMessage(randomAlbumResponse)
                    )
                    return
                }
                val value = randomAlbumResponse.resultValue
                if (value != null) {
                    if (this@RandomPhotoItemFetcher.itemCount < 0) {
                        // Example: 120 files give 50 placeholders, 30 files give 30, and null
                        // files give 0.
                        addPlaceholderItems(minOf(50, value.files?.size ?: 0))
                    }
                    // The request carries only the seed, not startNum, and the files are always
                    // added from position 0.
                    addFetchedItems(0, value.files)
                }
                // Completion is reported even when resultValue is null and nothing was added.
                this@RandomPhotoItemFetcher.notifyFetchComplete()
            }

            override fun onFail(code: Int, message: String?) {
                // Fetch history is cleared before the error reaches listeners.
                clearFetchHistory()
                this@RandomPhotoItemFetcher.notifyFetchError(code, message)
            }
        })
    }

    companion object {
        private const val PAGE_SIZE: Int = 50

        val instance: RandomPhotoItemFetcher
            get() {
                // The constructor is private, so this getter is the only way to get a fetcher, and
                // every caller shares the registered instance along with its seed and items.
                val instance = ItemFetchManager.getInstance()
                val fetcherTypeObj = ItemFetchManager.ItemType.ALBUM_RANDOM
                if (instance.hasFetcher(fetcherTypeObj)) {
                    return instance.getFetcher(fetcherTypeObj) as RandomPhotoItemFetcher
                }
                val photoItemFetcher = RandomPhotoItemFetcher()
                instance.addFetcher(fetcherTypeObj, photoItemFetcher)
                return photoItemFetcher
            }
    }
}

/*
 * Moves the files of whole albums in two phases. First, for each album it fetches every image
 * item, converts the items to PropStats and collects them in one list. When the album phase
 * completes, it hands that combined list to an inner MoveFileActionHelper. The destination,
 * overwrite flag and inner callback are all forwarded to that inner helper, so they must be set
 * before the albums are processed. Per-file move outcomes reach only the inner callback.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchAllCallback
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R

class MoveAlbumFileActionHelper(val activity: BaseActivity) : BaseFileActionHelper<Album>(activity) {
    interface OnItemsLoadCompleteCallback {
        fun onComplete(count: Int)
    }

    private val fileActionHelper: MoveFileActionHelper = MoveFileActionHelper(activity)
    private var itemsLoadCompleteCallback: OnItemsLoadCompleteCallback? = null
    /**
     * Filled by each album's fetch callback and read once in onComplete; nothing here clears it.
     */
    private val propStatList: MutableList<PropStat> = ArrayList()

    init {
        // Once every album's files are collected, move them all in one pass.
        setOnActionCallback(object : DefaultOnActionCallback<Album>() {
            override fun onComplete(successCount: Int, failedCount: Int) {
                if (itemsLoadCompleteCallback != null) {
                    // The count is of collected files, not albums: two albums with 3 and 5 images
                    // report 8.
                    itemsLoadCompleteCallback!!.onComplete(propStatList.size)
                }
                fileActionHelper.performActions(propStatList)
            }
        })
    }

    fun setDestinationPath(path: String?, name: String?, pk: Long, ownerId: String?, href: Long, isShareFile: Int) {
        fileActionHelper.setDestinationPath(path, name, pk, ownerId, href, isShareFile)
    }

    fun setOnInnerActionCallback(callback: OnActionCallback<PropStat>) {
        fileActionHelper.callback = callback
    }

    fun setOnItemsLoadCompleteCallback(callback: OnItemsLoadCompleteCallback) {
        itemsLoadCompleteCallback = callback
    }

    fun setOverwrite(overwrite: Boolean) {
        fileActionHelper.setOverwrite(overwrite)
    }

    override fun getProgressTitle(): String {
        return activity.getString(R.string.checkheader_progress_dialog_title)
    }

    override fun performActionInternal(item: Album) {
        val fetcher = AlbumImageItemFetcher.createInstance(item, false)
        // Files are added before notifySuccess, so the list already holds this album's images when
        // the album is reported done.
        fetcher.setOneTimeFetchAllCallback {
            propStatList.addAll(ModelConverter.toPropStats(fetcher.items))
            notifySuccess(item)
        }
        fetcher.fetchAll()
    }
}

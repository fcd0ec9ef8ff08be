/*
 * Copies the photos inside one or more albums by first expanding each album into its files and
 * then handing them all to a CopyFileActionHelper. For each album, performActionInternal fetches
 * every image, converts the images to PropStat entries, adds them to a shared list and reports the
 * album as done. When the base helper signals completion, the optional load callback gets the item
 * count and the collected list goes to the inner copy helper. The destination, overwrite and
 * inner-callback setters only forward to that inner helper, so they affect the copy stage.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchAllCallback
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R

class CopyAlbumFileActionHelper(val activity: BaseActivity) : BaseFileActionHelper<Album>(activity) {
    interface OnItemsLoadCompleteCallback {
        fun onComplete(itemCount: Int)
    }

    private var itemsLoadCompleteCallback: OnItemsLoadCompleteCallback? = null
    private val propStatList: MutableList<PropStat> = mutableListOf()
    private val fileActionHelper: CopyFileActionHelper = CopyFileActionHelper(activity)

    init {
        setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<Album>() {
            override fun onComplete(successCount: Int, failedCount: Int) {
                if (itemsLoadCompleteCallback != null) {
                    itemsLoadCompleteCallback!!.onComplete(propStatList.size)
                }
                fileActionHelper.performActions(propStatList)
            }
        })
    }

    override fun getProgressTitle(): String {
        return activity.getString(R.string.checkheader_progress_dialog_title)
    }

    fun setDestinationPath(path: String?, vaultPath: String?, shareNo: Long, ownerId: String?, ownerIdx: Long, safeBoxType: Int) {
        fileActionHelper.setDestinationPath(path, vaultPath, shareNo, ownerId, ownerIdx, safeBoxType)
    }

    fun setOnInnerActionCallback(callback: BaseFileActionHelper.OnActionCallback<PropStat>) {
        fileActionHelper.callback = callback
    }

    fun setOnItemsLoadCompleteCallback(itemsLoadCompleteCallback: OnItemsLoadCompleteCallback) {
        this.itemsLoadCompleteCallback = itemsLoadCompleteCallback
    }

    fun setOverwrite(overwrite: Boolean) {
        fileActionHelper.setOverwrite(overwrite)
    }

    override fun performActionInternal(item: Album) {
        // The double bang throws a NullPointerException if no fetcher can be created for this
        // album.
        val fetcher = AlbumImageItemFetcher.createInstance(item, false)!!
        fetcher.setOneTimeFetchAllCallback {
            val stats = ModelConverter.toPropStats(fetcher.items)
            propStatList.addAll(stats)
            notifySuccess(item)
        }
        fetcher.fetchAll()
    }
}

/*
 * Moves all photos of selected people in one batch. Each FilterItem's value is sent as the
 * "person" parameter to a face-album fetcher, and all of that person's items are fetched and
 * converted to PropStats. Once the person phase completes, the collected list is moved in one pass
 * by an inner MoveFileActionHelper. The destination, overwrite flag and inner callback setters
 * only forward to that helper, so they must be called before processing starts.
 */
package com.naver.android.ndrive.helper

import android.util.Pair
import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchAllCallback
import com.naver.android.ndrive.data.fetcher.search.SingleFaceAlbumItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R
import org.apache.commons.collections4.map.MultiValueMap

class MoveFaceAlbumFileActionHelper(val activity: BaseActivity) : BaseFileActionHelper<FilterItem>(activity) {
    interface OnItemsLoadCompleteCallback {
        fun onComplete(count: Int)
    }

    private val fileActionHelper: MoveFileActionHelper
    private var itemsLoadCompleteCallback: OnItemsLoadCompleteCallback? = null
    /**
     * Filled by each person's fetch callback and read once in onComplete; nothing here clears it.
     */
    private val propStatList: MutableList<PropStat>

    init {
        propStatList = ArrayList()
        fileActionHelper = MoveFileActionHelper(activity)
        // Once every person's files are collected, move them all in one pass.
        setOnActionCallback(object : DefaultOnActionCallback<FilterItem>() {
            override fun onComplete(success: Int, fail: Int) {
                if (itemsLoadCompleteCallback != null) {
                    // The count is of collected files, not people: two people with 4 and 6 photos
                    // report 10.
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

    protected override fun performActionInternal(item: FilterItem) {
        val params: MultiValueMap<String, Pair<String, Any>> = MultiValueMap<String, Pair<String, Any>>()
        // MultiValueMap adds the pair to a collection under the "person" key rather than replacing
        // an existing entry.
        params.put("person", Pair("person", item.value))
        val fetcher: SingleFaceAlbumItemFetcher = SingleFaceAlbumItemFetcher()
        // The person filter map is stored under key 2 of the fetcher's allParams before fetchAll
        // is called.
        fetcher.allParams.put(2, params)
        fetcher.setOneTimeFetchAllCallback {
            propStatList.addAll(ModelConverter.toPropStats(fetcher.getItems()))
            // Files are added before notifySuccess, so the list already holds this person's photos
            // when the item is reported done.
            notifySuccess(item)
        }
        fetcher.fetchAll()
    }
}

/*
 * Copies the photos that match a person by expanding each selected filter item into its files and
 * passing them to a CopyFileActionHelper. For each FilterItem, performActionInternal builds a
 * person filter from the item's value, fetches every matching file, converts the results to
 * PropStat entries, appends them to a shared list and reports the item as done. When the base
 * helper signals completion, the optional load callback receives the total count and the
 * accumulated list goes to the inner copy helper. Path, overwrite and inner-callback settings are
 * forwarded to that helper, so they apply only to the copy stage.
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

class CopyFaceAlbumFileActionHelper(val activity: BaseActivity) : BaseFileActionHelper<FilterItem>(activity) {
    interface OnItemsLoadCompleteCallback {
        fun onComplete(itemCount: Int)
    }

    private var itemsLoadCompleteCallback: OnItemsLoadCompleteCallback? = null
    private val propStatList: ArrayList<PropStat> = ArrayList<PropStat>()
    private val fileActionHelper: CopyFileActionHelper = CopyFileActionHelper(activity)

    override fun getProgressTitle(): String {
        return activity.getString(R.string.checkheader_progress_dialog_title)
    }

    init {
        setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<FilterItem>() {
            override fun onComplete(successCount: Int, failedCount: Int) {
                if (itemsLoadCompleteCallback != null) {
                    itemsLoadCompleteCallback!!.onComplete(propStatList.size)
                }
                fileActionHelper.performActions(propStatList)
            }
        })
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

    override fun performActionInternal(item: FilterItem) {
        // The filter maps the key person to a pair holding that same key and the item's value. It
        // is stored in the fetcher's allParams before fetchAll runs.
        val multiValueMap: MultiValueMap<String, Pair<String, Any>> = MultiValueMap<String, Pair<String, Any>>()
        multiValueMap.put("person", Pair("person", item.value))
        val fetcher = SingleFaceAlbumItemFetcher()
        fetcher.allParams.put(2, multiValueMap)
        fetcher.setOneTimeFetchAllCallback {
            val propStats = ModelConverter.toPropStats(fetcher.items)
            propStatList.addAll(propStats)
            notifySuccess(item)
        }
        fetcher.fetchAll()
    }
}

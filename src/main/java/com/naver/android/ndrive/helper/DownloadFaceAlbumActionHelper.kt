/*
 * Downloads all photos of one person's face album. It fetches every item matching the person
 * filter, selects them all, and hands the fetcher to DownloadManager, which writes into a folder
 * under the storage root named after the item's description. The item is reported as a success
 * only from DownloadManager's completion callback, so the flow stays asynchronous from
 * performActionInternal to notifySuccess.
 */
package com.naver.android.ndrive.helper

import android.util.Pair
import com.naver.android.ndrive.common.support.utils.extensions.setOneTimeFetchAllCallback
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.data.fetcher.search.SingleFaceAlbumItemFetcher
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R
import java.io.File
import org.apache.commons.collections4.map.MultiValueMap

class DownloadFaceAlbumActionHelper(activity: BaseActivity?) : BaseFileActionHelper<FilterItem>(activity) {
    override fun performActionInternal(item: FilterItem) {
        downloadFaceAlbum(item)
    }

    private fun downloadFaceAlbum(item: FilterItem) {
        val filter = MultiValueMap<String, Pair<String, Any>>().apply {
            put("person", Pair("person", item.value))
        }
        // The filter is stored in slot 2 of allParams before fetchAll runs, and the one-time
        // callback starts the download only when that fetch completes.
        val fetcher = SingleFaceAlbumItemFetcher().apply { allParams[2] = filter }.also {
            it.setOneTimeFetchAllCallback {
                startFaceAlbumDownload(it, item, this@DownloadFaceAlbumActionHelper)
            }
            it.fetchAll()
        }
    }

    private fun startFaceAlbumDownload(fetcher: SingleFaceAlbumItemFetcher, item: FilterItem, helper: DownloadFaceAlbumActionHelper) {
        fetcher.checkAll()

        // Example: the description "Travel" gives the storage root plus "Travel/"; a null or empty
        // description downloads straight into the storage root.
        var toPath = if (item.description.isNullOrEmpty()) "" else "${item.description}${File.separator}"
        toPath = "${NDriveConstants.getFileStorageRootPath()}$toPath"

        // activity is force-unwrapped here, so the helper must still hold a non-null activity when
        // the fetch finishes.
        DownloadManager.start(helper.activity!!, fetcher, toPath) {
            onDownloadComplete(helper, item)
        }
    }

    private fun onDownloadComplete(helper: DownloadFaceAlbumActionHelper, item: FilterItem) {
        helper.notifySuccess(item)
    }

    override fun getProgressTitle(): String {
        return activity!!.getString(R.string.progress_dialog_title_download)
    }
}

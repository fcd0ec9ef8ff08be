package com.naver.android.ndrive.ui.search.auto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.SearchFileResponse
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

class AutoKeywordViewModel : ViewModel() {
    val onAutoSearchComplete = MutableLiveData<List<PropStat>>()
    val onFail = MutableLiveData<Pair<Int, String?>>()

    /**
     * Only the first five matches are fetched, starting at offset 0, since this is a short
     * suggestion list.
     */
    private val pageSize = 5

    fun requestAutoSearch(
        keyword: String,
        path: String?,
        folderKey: String?,
        shareKey: String?,
        ownerKey: String?,
        extension: String?,
    ) {
        val call = ApiFileApis.client.search(
            query = keyword,
            path = path,
            folderKey = folderKey,
            shareKey = shareKey,
            resourceType = DriveConstants.ResourceOption.ALL.value,
            ownerKey = ownerKey,
            extension = extension,
            smartSuggestion = false,
            highlightTag = ResourceUtils.getString(R.string.search_highlighttag),
            sort = DriveConstants.Sort.UPDATE.value,
            order = DriveConstants.Order.DESCENDING.value,
            offset = 0,
            limit = pageSize,
        )

        call.enqueue(
            object : DriveApiCallback<SearchFileResponse>() {
                override fun onResponse(response: SearchFileResponse) {
                    // setValue must run on the main thread, so this relies on the callback being
                    // delivered there.
                    onAutoSearchComplete.setValue(ModelConverter.toPropStats(response.result.list))
                }

                override fun onFailure(
                    status: Int,
                    message: String?,
                ) {
                }
            },
        )
    }
}

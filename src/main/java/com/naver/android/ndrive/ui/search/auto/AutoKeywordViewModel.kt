/*
 * Fetches quick search suggestions. requestAutoSearch sends one search call for the first page of
 * results, newest updates first, and publishes each hit's folder name through
 * onAutoSearchComplete.
 */
package com.naver.android.ndrive.ui.search.auto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.file.SearchFileResponse
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R

class AutoKeywordViewModel : ViewModel() {
    /**
     * Gets one name per result in server order; duplicate folder names are kept, and a null result
     * list gives an empty list.
     */
    val onAutoSearchComplete = MutableLiveData<List<String>>()
    val onFail = MutableLiveData<Pair<Int, String?>>()

    /**
     * Sent as pagingRow with startNum 0, so a request returns at most the first five matches.
     */
    private val pageSize = 5

    fun requestAutoSearch(
        keyword: String,
        folderKey: String?,
        searchArea: DriveConstants.SearchArea?,
        fileOption: DriveConstants.FileOption?,
        startDate: String?,
        endDate: String?,
    ) {
        // A null searchArea or fileOption is passed on as null; resourceOption ALL, the highlight
        // tag, and the sort and order values are the same for every request.
        val call = ApiFileApis.client.search(
            keyword = keyword,
            resourceKey = folderKey,
            searchArea = searchArea?.value,
            fileOption = fileOption?.value,
            resourceOption = DriveConstants.ResourceOption.ALL.value,
            startDate = startDate,
            endDate = endDate,
            highlightTag = ResourceUtils.getString(R.string.search_highlighttag),
            sort = DriveConstants.Sort.UPDATE.value,
            order = DriveConstants.Order.DESCENDING.value,
            startNum = 0,
            pagingRow = pageSize,
        )

        call.enqueue(
            object : DriveApiCallback<SearchFileResponse>() {
                override fun onResponse(response: SearchFileResponse) {
                    onAutoSearchComplete.setValue(response.result.list.orEmpty().map { it.lastFolderName })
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

/*
 * Holds the state behind a search result screen: the file search fetcher, checked-item cleanup for
 * over-quota items, syncing the saved sort order, and a request to turn on document indexing.
 * Fetchers live in the shared ItemFetchManager, keyed by file-name or body search, so an existing
 * one is reused rather than rebuilt. Both keys are removed when the view model is cleared. Results
 * of the indexing request reach observers through the two LiveData fields.
 */
package com.naver.android.ndrive.ui.search.result

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.search.FileSearchItemFetcher
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.utils.toList

class SearchResultViewModel(application: Application) : AndroidViewModel(application) {
    private val sortPreferences = SortPreferences.getInstance(application)

    /**
     * Runs during construction, so sortPreferences must be declared above this line; with no
     * argument it resolves the file-name (SEARCH_FILE) fetcher.
     */
    var fetcher: FileSearchItemFetcher = getOrCreateFetcher()

    val onIndexingQueryComplete = MutableLiveData<Unit>()
    val onFail = MutableLiveData<Pair<Int, String?>>()

    override fun onCleared() {
        super.onCleared()

        // Both keys are removed even if only the file-name fetcher was ever created.
        ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.SEARCH_CONTENT)
        ItemFetchManager.getInstance().removeFetcher(ItemFetchManager.ItemType.SEARCH_FILE)
    }

    /**
     * Counts only checked items whose isOverQuota flag is set.
     */
    fun getOverQuotaCount(): Int {
        val list = fetcher.checkedItems.toList().filter {
            it.isOverQuota
        }

        return list.size
    }

    /**
     * Returns whatever fetcher is already registered for the type; otherwise builds one with the
     * saved sort (NameAsc when nothing is saved), registers it, and returns it, so repeated calls
     * with the same flag share one instance.
     */
    fun getOrCreateFetcher(bodySearch: Boolean = false): FileSearchItemFetcher {
        val itemType = if (bodySearch) ItemFetchManager.ItemType.SEARCH_CONTENT else ItemFetchManager.ItemType.SEARCH_FILE
        val manager = ItemFetchManager.getInstance()

        if (manager.hasFetcher(itemType)) {
            return manager.getFetcher(itemType) as FileSearchItemFetcher
        }

        val newFetcher = FileSearchItemFetcher().apply {
            sortType = sortPreferences.load(itemType, FetchConstants.SortType.NameAsc)
            setBodySearch(bodySearch)
        }
        manager.addFetcher(itemType, newFetcher)

        return newFetcher
    }

    fun refresh() {
        fetcher.apply {
            clearFetchHistory()
            clearCheckedItems()
            forceFetchCount(0)
        }
    }

    fun removeIfOverQuota() {
        // Keys are collected first and removed in a second loop, because removing while walking by
        // index would shift later entries and skip some.
        val cannotSaveList = arrayListOf<Int>()
        val checkedItems = fetcher.checkedItems

        for (index in 0 until checkedItems.size()) {
            val key = checkedItems.keyAt(index)
            val item = checkedItems.valueAt(index)
            if (item.isOverQuota) {
                cannotSaveList.add(key)
            }
        }

        for (key in cannotSaveList) {
            fetcher.checkedItems.remove(key)
        }
    }

    fun requestSetUseDocIndex() {
        // Asks the server to index the root folder "/"; success posts Unit to
        // onIndexingQueryComplete, failure posts the result code and message to onFail.
        val call = ApiConfigApis.getClient().setIndexedFolder(true, listOf("/"))
        call.enqueue(object : DriveApiCallback<SimpleResponse>() {
            override fun onResponse(response: SimpleResponse) {
                onIndexingQueryComplete.value = Unit
            }

            override fun onFailure(resultCode: Int, resultMessage: String?) {
                onFail.value = resultCode to resultMessage
            }
        })
    }

    fun updateSortType(sortType: FetchConstants.SortType) {
        // The preference is saved under the fetcher's type before the fetcher's own sort is
        // changed.
        sortPreferences.save(fetcher.type, sortType)
        fetcher.sortType = sortType
    }

    /**
     * Does not change the fetcher: it returns the saved sort only when it differs from the
     * fetcher's current one, else null, leaving the caller to apply it.
     */
    fun updateSortTypeIfNeed(): FetchConstants.SortType? {
        val sortType = sortPreferences.load(fetcher.type, FetchConstants.SortType.NameAsc)

        return if (fetcher.sortType != sortType) sortType else null
    }
}

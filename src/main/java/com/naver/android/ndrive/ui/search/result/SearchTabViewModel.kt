/*
 * LiveData shared by the search tabs for result counts, body-search availability and tab
 * selection.
 */
package com.naver.android.ndrive.ui.search.result

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SearchTabViewModel(application: Application) : AndroidViewModel(application) {
    var onFileSearchResultCount = MutableLiveData<Int>()
    var onBodySearchResultCount = MutableLiveData<Int>()
    var onBodySearchPossible = MutableLiveData<Boolean>()
    var onTabSelected = MutableLiveData<SearchResultViewPager.TabType>()

    var tabAutoLanding = true

    /**
     * -1 marks both counts as not yet known, and auto landing is switched back on.
     */
    fun initResultCount() {
        tabAutoLanding = true
        onFileSearchResultCount.value = -1
        onBodySearchResultCount.value = -1
    }
}

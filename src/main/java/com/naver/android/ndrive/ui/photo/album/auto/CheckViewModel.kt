/*
 * Checks or unchecks every item of one header group, or all items, through a shared item fetcher,
 * and reports progress and results to the UI through LiveData. toggleGroupBtnChecked saves the
 * fetcher's current callback and installs a temporary one. It then requests each unfetched
 * position in the group's range. Once fetch completions show the whole range fetched, it sets each
 * item's check state, updates the header's selected count and puts the saved callback back.
 * cancelGroupCheck and fetch errors also restore the saved callback, and they post false for group
 * completion.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData

import com.naver.android.ndrive.common.base.BaseViewModel
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.HeaderData

@StabilityInferred(parameters = 0)
class CheckViewModel(var fetcher: BaseItemFetcher<*>? = null) : BaseViewModel() {
    /**
     * The fetcher's callback from before a group check replaced it; it is restored when the check
     * finishes, fails or is cancelled.
     */
    var originCallback: BaseItemFetcher.OnFetchCallback? = null

    /**
     * Posted on every fetch completion while a group check waits, holding how many items in the
     * group range are fetched so far.
     */
    val changeProgressCount = MutableLiveData<Int>()

    val showProgress = MutableLiveData<Boolean>()

    val checkAll = MutableLiveData<Boolean>()

    val groupCheckStart = MutableLiveData<Int>()

    /**
     * True when a group check applied or all fetching completed; false when it failed or was
     * cancelled.
     */
    val groupCheckComplete = MutableLiveData<Boolean>()

    /**
     * Scans positions position until position + totalCount, so position 10 with totalCount 4
     * checks 10 to 13, and it returns 0 when there is no fetcher.
     */
    private fun countFetched(position: Int, headerData: HeaderData): Int {
        var checkedCount = 0
        for (i in position until position + headerData.totalCount) {
            fetcher?.let { fetcher ->
                if (fetcher.isFetched(i)) checkedCount++
            }
        }
        changeProgressCount.postValue(checkedCount)
        return checkedCount
    }

    /**
     * Only fetched positions get their check state set, but selectedCount is still set to the full
     * totalCount or to zero.
     */
    private fun applyGroupCheck(position: Int, headerData: HeaderData, checked: Boolean) {
        for (i in position until position + headerData.totalCount) {
            fetcher?.let { fetcher ->
                if (fetcher.isFetched(i)) fetcher.setChecked(i, checked)
            }
        }
        if (checked) {
            headerData.selectedCount = headerData.totalCount
        } else {
            headerData.selectedCount = 0
        }
        showProgress.postValue(false)
        groupCheckComplete.postValue(true)

        // Hands events back to the saved callback, or clears callbacks if none was saved, so the
        // temporary group callback stops receiving fetch events.
        originCallback?.let { callback ->
            fetcher?.setCallback(callback) ?: fetcher?.clearCallbacks()
        } ?: run {
            fetcher?.clearCallbacks()
        }
    }

    /**
     * Requests each unfetched position in the group range and returns true if at least one request
     * was made.
     */
    private fun fetchUnfetched(
        position: Int,
        headerData: HeaderData,
        activity: BaseActivity,
        checked: Boolean
    ): Boolean {
        var needToLoadMore = false
        for (i in position until position + headerData.totalCount) {
            fetcher?.let { fetcher ->
                if (!fetcher.isFetched(i)) {
                    fetcher.fetch(i)
                    needToLoadMore = true
                }
            }
        }
        return needToLoadMore
    }

    fun toggleGroupBtnChecked(
        activity: BaseActivity,
        position: Int,
        headerData: HeaderData,
        checked: Boolean,
        completeAction: () -> Unit = {}
    ) {
        // With no fetcher nothing happens, and completeAction is never called.
        val itemFetcher = this.fetcher ?: return

        // Saved before the replacement below so that every exit path can restore it.
        originCallback = itemFetcher.callback

        itemFetcher.callback = object : BaseItemFetcher.OnFetchCallback {
            override fun onCountChange(count: Int) {
                // do nothing
            }

            // Runs on every fetch completion, and the check is applied only once the whole range
            // is fetched; with totalCount 30 and 20 fetched it keeps waiting.
            override fun onFetchComplete() {
                val checkedCount = countFetched(position, headerData)
                if (checkedCount >= headerData.totalCount) {
                    applyGroupCheck(position, headerData, checked)
                    completeAction()
                }
            }

            // Restores the callback and reports completion, but it does not set check states
            // itself.
            override fun onFetchAllComplete() {
                originCallback?.let {
                    itemFetcher.callback = it
                } ?: itemFetcher.clearCallbacks()

                groupCheckComplete.postValue(true)
                completeAction()
            }

            // A failed fetch abandons the group check: the callback is restored, progress is
            // hidden and completion is reported as false.
            override fun onFetchError(code: Int, message: String) {
                originCallback?.let {
                    itemFetcher.callback = it
                } ?: itemFetcher.clearCallbacks()

                showProgress.postValue(false)
                groupCheckComplete.postValue(false)
            }
        }

        // When nothing needs fetching, no fetch event will arrive, so onFetchComplete is called
        // directly to apply the check at once without showing progress.
        val needToLoadMore = fetchUnfetched(position, headerData, activity, checked)
        if (!needToLoadMore) {
            itemFetcher.callback?.onFetchComplete()
            return
        }

        // Progress is shown only while fetches are pending; applyGroupCheck or onFetchError hides
        // it again.
        showProgress.postValue(true)
    }

    fun cancelGroupCheck() {
        originCallback?.let { callback ->
            fetcher?.setCallback(callback) ?: fetcher?.clearCallbacks()
            groupCheckComplete.postValue(false)
        } ?: run {
            fetcher?.clearCallbacks()
            groupCheckComplete.postValue(false)
        }
    }

    /**
     * FetchAllProgressHelper fetches everything first; success checks all items and posts true,
     * while cancel unchecks all items and posts false.
     */
    fun checkAll(activity: BaseActivity) {
        val helper = FetchAllProgressHelper(activity, fetcher)
        helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
            override fun onCancel() {
                fetcher?.uncheckAll()
                checkAll.postValue(false)
            }

            override fun onSuccess() {
                fetcher?.checkAll()
                checkAll.postValue(true)
            }
        })
        helper.performAction()
    }
}

/*
 * Drives the detail screen for one unnecessary-photo type: deletes the checked photos and reports
 * progress and results to the UI. `doDelete` optionally loads every item through a progress
 * dialog, then `executeDelete` runs the delete helper. Its callbacks prune the fetcher, then
 * either recount and post `deleteOnComplete` or call `exclude2`, which reports through the shared
 * flows. `initFetcher` must run before any other method, because every path reads `fetcher`.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary.detail

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCleanUpRepository
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.cleanup.UnnecessaryDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.UnnecessaryDetailSupportItemFetcher
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupPhotoActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UnnecessaryDetailViewModel : ViewModel() {
    var client = PhotoCleanUpRepository()

    /**
     * Set only by `initFetcher`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var fetcher: UnnecessaryDetailFetcher

    val showProgress = MutableLiveData<Boolean>()
    /**
     * Holds (resultCode, errorMessage) from the delete helper, posted once per failed file.
     */
    val deleteOnError = MutableLiveData<Pair<Int, String>>()
    /**
     * Holds (successCount, failCount) of a finished delete batch.
     */
    val deleteOnComplete = MutableLiveData<Pair<Int, Int>>()

    /**
     * These flows have no replay or buffer, so an `emit` with no active collector is dropped
     * rather than kept for later.
     */
    val excludeComplete = MutableSharedFlow<Unit>()
    val excludeError = MutableSharedFlow<Pair<Int, String?>>()

    /**
     * Sends the type id with an empty list to `client.exclude`; the spinner stays on until the
     * result has been emitted.
     */
    private fun exclude2(itemId: String) {
        viewModelScope.launch {
            showProgress.value = true
            client.exclude(itemId, emptyList()).enqueue(object : CloudCallback<BaseNPhotoResult>() {
                override fun onSuccess(result: BaseNPhotoResult) {
                    // `emit` is a suspend call, so each callback starts a coroutine in
                    // `viewModelScope` to emit. That scope's main dispatcher also lets
                    // `showProgress.value` be set directly.
                    viewModelScope.launch {
                        excludeComplete.emit(Unit)
                        showProgress.value = false
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    viewModelScope.launch {
                        excludeError.emit(Pair(code, message))
                        showProgress.value = false
                    }
                }
            })
        }
    }

    private fun executeDelete(activity: BaseActivity, refetch: Boolean) {
        // Skips the delete if the activity is finishing or destroyed, since the helper is built on
        // it.
        if (ActivityUtils.isFinishingOrDestroyed(activity)) return
        val checkedItems = fetcher.checkedItems
        val actionHelper: BaseFileActionHelper<CleanupPhotoModelInterface> =
            DeleteCleanupPhotoActionHelper(activity)
        actionHelper.performActions(checkedItems as SparseArray<CleanupPhotoModelInterface>)
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CleanupPhotoModelInterface> {
            override fun onSuccess(file: CleanupPhotoModelInterface) {
                // Only `CleanupPhotoItem` instances can be removed from the fetcher's list; other
                // model types stay.
                if (file is CleanupPhotoItem) {
                    fetcher.removeItem(file)
                }
            }

            override fun onComplete(successCount: Int, failCount: Int) {
                // With refetch=true, 4 successes and 1 failure recount from position 0 and post
                // (4, 1). 5 successes and 0 failures skip both and go to `exclude2`.
                if (failCount > 0 || !refetch) {
                    viewModelScope.launch {
                        fetcher.forceFetchCount(0)
                    }
                    deleteOnComplete.value = Pair(successCount, failCount)
                } else {
                    // Nothing failed: exclude the whole type instead of recounting
                    exclude2(fetcher.unnecessaryType)
                }
            }

            override fun onError(file: CleanupPhotoModelInterface, resultCode: Int, errorMessage: String) {
                deleteOnError.value = Pair(resultCode, errorMessage)
            }
        })
    }

    fun doDelete(activity: BaseActivity, isAllFetch: Boolean, refetch: Boolean) {
        // With nothing checked, neither a dialog nor a request is made.
        if (fetcher.checkedCount < 1) return

        // With `isAllFetch`, every item is loaded behind a progress dialog before deleting;
        // cancelling that dialog deletes nothing.
        if (isAllFetch) {
            val helper = FetchAllProgressHelper(activity, getSupportFetcherInstance())
            helper.setDialogTitle(ResourceUtils.getString(R.string.fetchall_progress_dialog_title_unnecessary))
            helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
                override fun onSuccess() {
                    executeDelete(activity, refetch)
                }

                override fun onCancel() {
                }
            })
            helper.performAction()
        } else {
            executeDelete(activity, refetch)
        }
    }

    fun fetch(position: Int) {
        viewModelScope.launch {
            fetcher.fetch(position)
        }
    }

    /**
     * Each call builds a new support fetcher over `fetcher` and registers it in `ItemFetchManager`
     * under `CLEANUP_UNNECESSARY_DETAIL`.
     */
    fun getSupportFetcherInstance(): BaseItemFetcher<*> {
        val detailSupportItemFetcher = UnnecessaryDetailSupportItemFetcher(fetcher, viewModelScope)
        val itemFetchManager = ItemFetchManager.getInstance()
        itemFetchManager.addFetcher(ItemFetchManager.ItemType.CLEANUP_UNNECESSARY_DETAIL, detailSupportItemFetcher)
        return detailSupportItemFetcher
    }

    fun initFetcher(unnecessaryType: String) {
        fetcher = UnnecessaryDetailFetcher.getInstance(unnecessaryType)
    }

    /**
     * Clears the fetcher's state first, so the fetch from position 0 rebuilds the list from the
     * start.
     */
    fun refresh() {
        fetcher.reset()
        viewModelScope.launch {
            fetcher.fetch(0)
        }
    }
}

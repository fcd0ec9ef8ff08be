/*
 * Backs the screen that lists the files of one duplicate bundle: it holds that bundle's detail
 * fetcher, reloads it, and deletes the files checked in it. removeItems compares the fetcher's
 * itemCount with the items it has loaded. If some are missing, it registers a support fetcher with
 * ItemFetchManager and runs FetchAllProgressHelper to load the rest before doDelete runs. Delete
 * results come back through onDeleteComplete and the running deletedCount.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailSupportItemFetcher
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileInfo
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupCloudActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.mapToList
import kotlinx.coroutines.launch

class DuplicateDetailFileViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * The bundle id is read from the saved state under BUNDLE_ID_TITLE; when it is absent, -1 is
     * passed to getInstance.
     */
    val fetcher: DuplicateBundleDetailFetcher = DuplicateBundleDetailFetcher.getInstance(application, savedStateHandle.get<Int>(DuplicateFileDetailActivity.BUNDLE_ID_TITLE) ?: -1)
    /**
     * Set once per delete run with (successCount, errorCount); for example, 3 deleted and 1 failed
     * gives Pair(3, 1).
     */
    val onDeleteComplete = MutableLiveData<Pair<Int, Int>>()
    /**
     * Adds up successes across every delete run of this ViewModel; refresh does not reset it.
     */
    var deletedCount = 0

    private fun doDelete(activity: BaseActivity) {
        val deleteActionHelper = DeleteCleanupCloudActionHelper(activity).also {
            it.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CleanupCloudModelInterface> {
                override fun onSuccess(item: CleanupCloudModelInterface) {
                    if (item is DuplicateFileInfo) {
                        // Each file the server deletes is dropped from the fetcher at once, so the
                        // list stops showing it; non-DuplicateFileInfo items are left in place.
                        fetcher.removeItem(item)
                    }
                }

                override fun onError(item: CleanupCloudModelInterface, index: Int, message: String?) {
                }

                override fun onComplete(successCount: Int, errorCount: Int) {
                    deletedCount += successCount
                    onDeleteComplete.value = Pair(successCount, errorCount)
                }
            })
        }
        // Deletes whatever the fetcher marks as checked when this runs, with each item cast to
        // CleanupCloudModelInterface.
        deleteActionHelper.performActions(fetcher.checkedItems.mapToList { it as CleanupCloudModelInterface })
    }

    fun getSupportFetcherInstance(): BaseItemFetcher<*> {
        // A new support fetcher is built and registered on every call, keyed by the fetcher's path
        // at position 0, so the fetch-all helper works against this bundle's data.
        val supportFetcher = DuplicateBundleDetailSupportItemFetcher(fetcher, viewModelScope)
        ItemFetchManager.getInstance().addFetcher(ItemFetchManager.ItemType.CLEANUP_DUPLICATE_FILE_DETAIL, fetcher.path, 0, supportFetcher)
        return supportFetcher
    }

    fun refresh() {
        // reset clears the fetcher before the launched coroutine refetches from position 0.
        fetcher.reset()
        viewModelScope.launch {
            fetcher.forceFetchCount(0)
        }
    }

    fun removeItems(activity: BaseActivity) {
        // If fewer items are loaded than counted (say 40 of 100), the rest are loaded first so
        // doDelete reads the checked state over the full list; if the user cancels, nothing is
        // deleted.
        if (fetcher.itemCount != fetcher.items.size) {
            FetchAllProgressHelper(activity, getSupportFetcherInstance()).let {
                it.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
                    override fun onSuccess() {
                        doDelete(activity)
                    }

                    override fun onCancel() {
                    }
                })
                it.performAction()
            }
        } else {
            doDelete(activity)
        }
    }
}

/*
 * Backs the similar-photo cleanup screen: a paged fetcher holds albums, each grouping similar
 * images, with a set of checked child indices per album, and this ViewModel reports UI events
 * through LiveData fields. The total photo count comes first from saved state and is then replaced
 * by a repository request, and after deletions it is lowered locally. Single-album deletes and
 * exclusions go through action helpers, and their callbacks adjust the count, drop albums from the
 * fetcher and post notify events. Deleting everything selected first pages in all albums and waits
 * for the fetcher's load state to report completion before collecting checked items.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCleanUpRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.fetcher.BaseFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.TempSimilarPhotoForViewerFetcher
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoAlbumItem
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupPhotoActionHelper
import com.naver.android.ndrive.helper.NoRecommendActionHelper
import com.naver.android.ndrive.repository.PhotoCleanupRepository
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.utils.ResourceUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.apache.commons.lang3.math.NumberUtils

class SimilarPhotoViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val photoCleanupRepository = PhotoCleanupRepository(DefaultDispatcher.INSTANCE)
    var fetcher: SimilarPhotoFetcher = SimilarPhotoFetcher()
    /**
     * Starts from the "extra_count" saved-state entry, or 0 if it is missing. A successful
     * requestTotalCount overwrites it, and removeCheckedChildren and doNoRecommend subtract from
     * it.
     */
    var totalCount: Long = savedStateHandle["extra_count"] ?: 0

    val progressVisible: MutableLiveData<Boolean> = MutableLiveData()
    val progressVisibleWithTag: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()
    val notifyRemoveItem: MutableLiveData<Int> = MutableLiveData()
    val notifyItem: MutableLiveData<Int> = MutableLiveData()
    val showErrorToast: MutableLiveData<ErrorToastMessage> = MutableLiveData()
    val showShortToast: MutableLiveData<String> = MutableLiveData()
    val onDeleteComplete: MutableLiveData<Int> = MutableLiveData()
    val showDeleteResultSnackbar: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    /**
     * Holds -1 until doChildItemClick records which album was opened in the viewer.
     */
    var clickedParentPosition: Int = -1

    var client = PhotoCleanUpRepository()

    /**
     * The count request is asynchronous, so until it returns, getCheckedItemCount works from the
     * saved-state value.
     */
    init {
        requestTotalCount()
    }
    fun getItem(parentPosition: Int): SimilarPhotoAlbumItem? = fetcher.getItem(parentPosition)

    /**
     * Only a missing album or list yields null; childPosition itself is not range-checked before
     * get.
     */
    fun getChildItem(parentPosition: Int, childPosition: Int): CleanupPhotoItem? {
        val list = fetcher.getItem(parentPosition)?.imageList
        return list?.get(childPosition)
    }

    private fun getChildCount(parentPosition: Int): Int {
        val album = fetcher.getItem(parentPosition)
        return album?.imageList?.size ?: 0
    }

    fun setChecked(parentPosition: Int, childPosition: Int, checked: Boolean) {
        fetcher.setCheckChild(parentPosition, childPosition, checked)
    }

    /**
     * Anything the fetcher does not report as unchecked is counted as checked. For example, total
     * 50 with 12 unchecked gives 38.
     */
    fun getCheckedItemCount(): Long {
        return totalCount - fetcher.getUncheckedChildCount()
    }

    /**
     * Adds the file sizes of the checked indices in one album. A missing album or list gives 0,
     * and null entries add nothing.
     */
    private fun getCheckedFileSize(parentPosition: Int): Long {
        var result = 0L

        val album = getItem(parentPosition)
        val list = album?.imageList

        if (album == null || list == null) {
            return result
        }

        val checkedSet = fetcher.getCheckedSet(parentPosition)
        for (index in checkedSet) {
            result += list[index]?.getFileSize() ?: 0

        }
        return result
    }

    fun getCheckedCount(parentPosition: Int): Int {
        // Returns 0 when the fetcher has no checked set for the album.
        return fetcher.getCheckedSet(parentPosition)?.size ?: 0
    }

    private fun requestTotalCount() {
        viewModelScope.launch {
            // Only a Success result changes totalCount, so a failed request leaves the previous
            // value in place.
            val result = photoCleanupRepository.getSimilarPhotoCount("N")
            if (result is ResultWrapper.Success) {
                totalCount = result.result.result.count
            }
        }
    }

    /**
     * Restarts the list from position 0 and re-requests the count. The partial-failure delete path
     * and delete-all use this to resync with the server.
     */
    fun reload() {
        loadList()
        requestTotalCount()
    }

    /**
     * Fetch history is cleared before fetching from position 0, so the list is rebuilt rather than
     * continued from earlier pages.
     */
    fun loadList() {
        progressVisible.value = true
        fetcher.clearFetchHistory()
        viewModelScope.launch {
            fetcher.fetch(0)
        }
    }

    fun fetch(preloadPosition: Int) {
        viewModelScope.launch {
            fetcher.fetch(preloadPosition)
        }
    }

    /**
     * Flips the current checked state of one child.
     */
    fun doCheckedChildItem(parentPosition: Int, index: Int) {
        setChecked(parentPosition, index, !fetcher.isChecked(parentPosition, index))
    }

    /**
     * Copies the album's images into the shared detail fetcher, starting at the tapped index, and
     * marks as checked every index checked here. The shared temp fetcher is then cleared and given
     * this one album as its only item before the viewer is started with it.
     */
    fun doChildItemClick(activity: Activity, parentPosition: Int, index: Int) {
        val detailFetcher = SimilarPhotoDetailFetcher.getInstance()
        detailFetcher.setPhotoPosition(index)
        val item = fetcher.getItem(parentPosition)
        detailFetcher.addFetchedItems(0, item?.imageList)
        fetcher.getCheckedSet(parentPosition)?.forEach {
            detailFetcher.setChecked(it, true)
        }

        clickedParentPosition = parentPosition

        val tempFetcher = TempSimilarPhotoForViewerFetcher.getInstance()
        tempFetcher.clearFetchHistory()
        tempFetcher.addFetchedItem(0, fetcher.getItem(parentPosition))
        PhotoViewerActivity.startActivity(activity, tempFetcher)
    }

    /**
     * Rebuilds the album's image list from the unchecked children, in their original order, and
     * then empties the checked set. If fewer than two images remain, the whole album is dropped
     * and its fileCount is subtracted. Otherwise only the removed count is subtracted. For
     * example, 5 images with 4 checked leaves 1, so the album goes and totalCount drops by
     * fileCount. With 2 checked, 3 remain and totalCount drops by 2.
     */
    private fun removeCheckedChildren(parentPosition: Int) {
        val item = getItem(parentPosition) ?: return
        val checkedSet = fetcher.getCheckedSet(parentPosition)
        // Read before checkedSet.clear(), because after that the set is empty.
        val itemSize = checkedSet.size

        val newImageList = ArrayList<CleanupPhotoItem?>()
        val size = getChildCount(parentPosition)
        for (i in 0 until size) {
            if (!checkedSet.contains(i)) {
                newImageList.add(getChildItem(parentPosition, i))
            }
        }
        checkedSet.clear()
        item.imageList = newImageList

        if (newImageList.size < 2) {
            totalCount -= item.fileCount
            fetcher.removeItem(parentPosition)
            notifyRemoveItem.value = parentPosition
        } else {
            totalCount -= itemSize
            notifyItem.value = parentPosition
        }
    }

    /**
     * Collects the checked children of one album. If none are checked, it returns without showing
     * progress or calling the helper.
     */
    fun doDelete(activity: BaseActivity, position: Int) {
        val checkedItems = ArrayList<CleanupPhotoItem?>()
        val checkedSet = fetcher.getCheckedSet(position)
        for (index in checkedSet) {
            val item = getChildItem(position, index)
            checkedItems.add(item)
        }
        if (checkedItems.size < 1) {
            return
        }

        progressVisible.value = true

        val helper: BaseFileActionHelper<CleanupPhotoModelInterface> = DeleteCleanupPhotoActionHelper(activity)
        helper.performActions(checkedItems.filterNotNull<CleanupPhotoModelInterface>())
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CleanupPhotoModelInterface> {
            override fun onSuccess(cpi: CleanupPhotoModelInterface) {}
            override fun onError(cpi: CleanupPhotoModelInterface, errCode: Int, errMessage: String) {
                progressVisible.value = false
                showErrorToast.value = ErrorToastMessage(ErrorDialogHelper.ServerType.NPHOTO, errCode, errMessage)
            }

            // When every delete succeeded, the local list is trimmed in place. On a partial
            // failure the list is reloaded instead, because the empty onSuccess does not record
            // which items went. The snackbar shows both counts even when nothing succeeded.
            override fun onComplete(successCount: Int, errCount: Int) {
                progressVisible.value = false

                if (successCount > 0) {
                    onDeleteComplete.value = successCount
                    if (errCount < 1) {
                        removeCheckedChildren(position)
                    } else {
                        reload()
                    }
                }
                showDeleteResultSnackbar.value = Pair(successCount, errCount)
            }
        })
    }

    /**
     * Resets the fetcher and forces a fresh count fetch starting at position 0.
     */
    fun refresh() {
        fetcher.reset()
        viewModelScope.launch {
            fetcher.forceFetchCount(0)
        }
    }

    // Fetches every page, then deletes all checked items once fetching has completed.
    fun doDeleteAllSelected(v: BaseActivity) {
        // The progress event is tagged with the helper's class name, so the observer can tell it
        // apart from the plain progressVisible flag.
        progressVisibleWithTag.value = Pair(DeleteCleanupPhotoActionHelper::class.java.name, true)
        viewModelScope.launch {
            // The collector is launched before fetchAll in the same parent coroutine. take(1) ends
            // the collection after the first FETCH_ALL_COMPLETE state.
            launch {
                fetcher.loadStateFlow.filter { it == BaseFetcher.LoadState.FETCH_ALL_COMPLETE }
                    .take(1)
                    .collect {
                        val allCheckedItems = ArrayList<CleanupPhotoItem?>()
                        // Walks every album now loaded and gathers the child items at each checked
                        // index, nulls included.
                        for (i in 0 until fetcher.itemCount) {
                            val checkedS = fetcher.getCheckedSet(i)
                            val checkedI = checkedS.map { getChildItem(i, it) }
                            allCheckedItems.addAll(checkedI)
                        }
                        // With nothing checked, it hides the tagged progress and stops without
                        // calling the helper.
                        if (allCheckedItems.isEmpty()) {
                            progressVisibleWithTag.value =
                                Pair(DeleteCleanupPhotoActionHelper::class.java.name, false)
                            return@collect
                        }

                        val helper: BaseFileActionHelper<CleanupPhotoModelInterface> = DeleteCleanupPhotoActionHelper(v)
                        helper.setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<CleanupPhotoModelInterface>() {
                            override fun onError(cpi: CleanupPhotoModelInterface, errCode: Int, errMessage: String) {
                                progressVisibleWithTag.value =
                                    Pair(DeleteCleanupPhotoActionHelper::class.java.name, false)
                                showErrorToast.value = ErrorToastMessage(ErrorDialogHelper.ServerType.NPHOTO, errCode, errMessage)
                            }

                            // After any success the list is always reloaded rather than trimmed
                            // locally, and the snackbar reports both counts either way.
                            override fun onComplete(successCount: Int, errCount: Int) {
                                progressVisibleWithTag.value =
                                    Pair(DeleteCleanupPhotoActionHelper::class.java.name, false)

                                if (successCount > 0) {
                                    onDeleteComplete.value = successCount
                                    reload()
                                }
                                showDeleteResultSnackbar.value = Pair(successCount, errCount)
                            }
                        })
                        // Here the callback is registered before performActions is called.
                        helper.performActions(allCheckedItems.filterNotNull<CleanupPhotoModelInterface>())
                    }
            }
            launch {
                fetcher.fetchAll()
            }
        }
    }

    /**
     * Excludes a whole album. The album id string is converted with NumberUtils.toLong, which
     * returns 0 when the text cannot be parsed.
     */
    fun doNoRecommend(activity: BaseActivity, parentPosition: Int) {
        progressVisible.value = true
        val item = fetcher.getItem(parentPosition) ?: return
        val noRecommendActionHelper = NoRecommendActionHelper(activity)
        noRecommendActionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<Long> {
            override fun onSuccess(targetId: Long) {}
            // Errors only show a toast, and the progress is hidden later in onComplete.
            override fun onError(targetId: Long, errCode: Int, errMessage: String) {
                showErrorToast.value = ErrorToastMessage(ErrorDialogHelper.ServerType.NPHOTO, errCode, errMessage)
            }

            // On any success, the item captured before the request gives the fileCount to
            // subtract, and the album at the captured parentPosition is removed from the fetcher.
            override fun onComplete(successCount: Int, errCount: Int) {
                progressVisible.value = false
                if (successCount > 0) {
                    val fileCount = item.fileCount
                    totalCount -= fileCount.toLong()
                    fetcher.removeItem(parentPosition)
                    notifyRemoveItem.value = parentPosition
                    showShortToast.value =
                        ResourceUtils.getString(com.nhn.android.ndrive.R.string.cleanup_similar_photo_exclude_toast)
                }
            }
        })

        val ids = ArrayList<Long>()
        ids.add(NumberUtils.toLong(item.albumId))
        noRecommendActionHelper.performActions(ids)
    }
}

/*
 * Drives the duplicate-file cleanup screen: it turns each bundle's check state into delete
 * requests, sends them through the repository, and reports the outcome through LiveData fields and
 * an error-dialog flow. Check state lives in two places: the shared bundle fetcher keeps unchecked
 * lists for bundles that were never expanded, and a per-bundle detail fetcher exists once a bundle
 * is expanded. toDeleteData prefers the detail fetcher when there is one. After a deletion
 * succeeds, the bundle's detail fetcher is cleared, and refresh resets the bundle fetcher and
 * reloads it from page 0.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher
import com.naver.android.ndrive.data.model.BaseCloudApiResult
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupCloudActionHelper
import com.naver.android.ndrive.repository.MapiRepository
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType.CMS
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.utils.mapToList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

class DuplicateFilesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * As toDeleteData builds them, GROUP deletes the whole bundle with no key list, SELECT lists
     * the keys to delete, and EXCLUSIVE lists the keys to keep.
     */
    enum class DeleteType(val value: String) {
        SELECT("select"), EXCLUSIVE("exclusive"), GROUP("group")
    }

    data class DuplicateBundleDeleteData(
        val resourceKeyList: List<String>?,
        val resourceExtension: String,
        val resourceSize: Long,
        val modifyDate: Long,
        val deleteType: DeleteType,
        val fileType: String?,
        val bundleId: Int,
        val deleteCount: Int
    ) {
        /**
         * EXCLUSIVE adds the kept keys back to get the bundle's full size, e.g. 10 files with 3
         * kept gives deleteCount 7 and returns 7 + 3 = 10. SELECT returns null because the key
         * list already names every file.
         */
        val countForApi: Int?
            get() {
                return when (deleteType) {
                    DeleteType.GROUP -> deleteCount
                    DeleteType.EXCLUSIVE -> deleteCount + (resourceKeyList?.size ?: 0)
                    DeleteType.SELECT -> null
                }
            }

        // deleteType에 상관없이 liveData인 경우
        val isLiveData: Boolean
            get() = fileType == "image" && resourceExtension.equals("zip", true)
    }

    /**
     * This is the bundle list and bundle-level check state that every method here reads or
     * changes.
     */
    val fetcher: DuplicateBundleFetcher = DuplicateBundleFetcher.getInstance(application)
    val repository: MapiRepository by lazy {
        MapiRepository(DefaultDispatcher.INSTANCE)
    }
    /**
     * Cancelling this job stops deleteCheckedItems between bundles; its finally block still
     * reports the partial counts and refreshes the list.
     */
    var batchDeleteJob: Job? = null

    val showShortToast = MutableLiveData<String>()
    val progressVisible = MutableLiveData<Boolean>()
    val onDeleteSuccess = MutableLiveData<Int>()
    // <총 아이템수, 현재 아이템수>, 종료 시 null
    val batchProgress = MutableLiveData<Pair<Int, Int>>()
    val showErrorDlg = MutableSharedFlow<ErrorDialogMessage>()
    // <성공 아이템수, 실패 아이템수>
    val showDeleteResultSnackbar = MutableLiveData<Pair<Int, Int>>()

    fun setSortOption(sortOption: DuplicateBundleFetcher.DuplicateSortOption) {
        fetcher.sortOption = sortOption
    }

    /**
     * Copies the detail fetcher's remaining item count into the bundle header. Nothing happens for
     * a negative id, a bundle with no detail fetcher, or an unknown bundle. For example, deleting
     * 2 of 3 files leaves 1, so the bundle is removed.
     */
    fun cleanupBundleInfo(bundleId: Int) {
        if (bundleId < 0) {
            return
        }
        DuplicateBundleDetailFetcher.getInstanceOrNull(bundleId)?.let { detailFetcher ->
            val countAfterDelete = detailFetcher.itemCount
            fetcher.getBundleInfoFromBundleId(bundleId)?.let { bundleInfo ->
                bundleInfo.count = countAfterDelete
                val representativeFileA = detailFetcher.getItem(0)
                val representativeFileB = detailFetcher.getItem(1)
                if (countAfterDelete >= 2 && representativeFileA != null && representativeFileB != null) {
                    // 파일이 2개 이상 남으면 대표 파일을 갱신하고, 그보다 적으면 그룹을 제거한다 (1개만 남으면 스스로 자기 복사본이 되어버림)
                    fetcher.modifyRepresentativeFileOfGroup(
                        bundleInfo.bundleId,
                        representativeFileA to detailFetcher.isChecked(0),
                        representativeFileB to detailFetcher.isChecked(1)
                    )
                } else {
                    fetcher.removeBundle(bundleInfo.bundleId)
                }
            }
        }
    }

    /**
     * The progress indicator is shown before the coroutine starts. On success, the snackbar
     * reports deleteData.deleteCount successes and 0 failures. Each failure kind becomes a CMS
     * error dialog, and NetworkError uses code -1.
     */
    fun deleteBundle(bundleInfo: DuplicateFileBundleInfo) {
        progressVisible.value = true
        viewModelScope.launch {
            // A bundle with nothing to delete hides the progress indicator and returns here, because
            // the reset at the end of the coroutine is skipped.
            val deleteData = bundleInfo.toDeleteData() ?: run {
                progressVisible.value = false
                return@launch
            }
            val apiResult = repository.deleteDuplicateBundle(deleteData)
            when (apiResult) {
                is ResultWrapper.Success -> {
                    DuplicateBundleDetailFetcher.getInstanceOrNull(bundleInfo.bundleId)?.clearAll()
                    refresh()
                    showDeleteResultSnackbar.value = deleteData.deleteCount to 0
                }
                is ResultWrapper.ApiError -> {
                    val errorMsg = ErrorDialogMessage(CMS, apiResult.code, (apiResult.result as BaseCloudApiResult).resultMessage)
                    // MutableSharedFlow with default settings suspends emit until current
                    // collectors take the value, so the progress indicator is hidden only after
                    // the dialog message is delivered.
                    showErrorDlg.emit(errorMsg)
                }
                is ResultWrapper.HttpError -> {
                    val errorMsg = ErrorDialogMessage(CMS, apiResult.code, apiResult.message)
                    showErrorDlg.emit(errorMsg)
                }
                is ResultWrapper.NetworkError -> {
                    val errorMsg = ErrorDialogMessage(CMS, -1, null)
                    showErrorDlg.emit(errorMsg)
                }
            }
            progressVisible.value = false
        }
    }

    /**
     * Sends one request per bundle, in order, so progress moves in bundle-sized steps. It advances
     * even when a request fails: with bundles of deleteCount 3 and 5 where the second fails,
     * progress goes 3 then 8 and the snackbar shows 3 successes and 5 failures.
     */
    fun deleteCheckedItems() {
        batchDeleteJob = viewModelScope.launch {
            val bundleInfoList = fetcher.bundleInfoList
            // toDeleteData returns null for bundles with nothing checked, and those bundles are
            // dropped here, so they count toward neither total nor failures.
            val deleteDataList = bundleInfoList.mapToList { it.toDeleteData() }
                .mapNotNull { it }
            val total = deleteDataList.sumOf { it.deleteCount }
            var progress = 0
            var success = 0
            // This is set before the first request so the UI can show 0 of total right away.
            batchProgress.value = total to progress
            try {
                deleteDataList.forEach { deleteData ->
                    val apiResult = repository.deleteDuplicateBundle(deleteData)
                    when (apiResult) {
                        is ResultWrapper.Success -> {
                            DuplicateBundleDetailFetcher.getInstanceOrNull(deleteData.bundleId)?.clearAll()
                            success += deleteData.deleteCount
                        }
                        is ResultWrapper.ApiError -> {
                            val errorMsg = ErrorDialogMessage(CMS, apiResult.code, (apiResult.result as BaseCloudApiResult).resultMessage)
                            showErrorDlg.emit(errorMsg)
                        }
                        is ResultWrapper.HttpError -> {
                            val errorMsg = ErrorDialogMessage(CMS, apiResult.code, apiResult.message)
                            showErrorDlg.emit(errorMsg)
                        }
                        is ResultWrapper.NetworkError -> {
                            val errorMsg = ErrorDialogMessage(CMS, -1, null)
                            showErrorDlg.emit(errorMsg)
                        }
                    }
                    progress += deleteData.deleteCount
                    batchProgress.value = total to progress
                }
            } catch (e: CancellationException) {
                Timber.d(e, "batch deletion canceled")
            } finally {
                // Failures are total minus success, so bundles not yet reached when the job was
                // cancelled also count as failed, e.g. total 8, cancelled after a 3-file success,
                // gives 3 and 5.
                showDeleteResultSnackbar.value = success to (total - success)
                batchProgress.value = null
                refresh()
            }
        }
    }

    /**
     * For expanded bundles the count comes from the detail fetcher; otherwise it is the bundle
     * count minus its unchecked list, e.g. 4 files with 1 unchecked adds 3.
     */
    fun getCheckedItemCount(): Int {
        var result = 0
        val bundleInfoList = fetcher.bundleInfoList
        for (i in 0 until bundleInfoList.size()) {
            val bundleId = bundleInfoList.keyAt(i)
            val bundleInfo = bundleInfoList.valueAt(i)
            result += DuplicateBundleDetailFetcher.getInstanceOrNull(bundleInfo.bundleId)?.checkedCount ?: (bundleInfo.count - fetcher.getBundleUncheckedList(bundleInfo.bundleId).size)
        }
        return result
    }

    /**
     * count / 2 uses integer division. For a 5-file bundle the threshold is 2: 2 checked sends
     * SELECT with 2 keys, and 3 checked sends EXCLUSIVE with the 2 unchecked keys and deleteCount
     * 3. Keys that are null are dropped, so deleteCount follows the keys actually sent.
     */
    private fun DuplicateFileBundleInfo.toDeleteData(): DuplicateBundleDeleteData? {
        val detailFetcher = DuplicateBundleDetailFetcher.getInstanceOrNull(bundleId)
        return when {
            detailFetcher != null -> { // detailFetcher가 있는 경우
                val checkedItemCount = detailFetcher.checkedCount
                if (this.count == checkedItemCount) { // 전체 선택
                    DuplicateBundleDeleteData(null, extension, resourceSize, modifyDate, DeleteType.GROUP, fileType, bundleId, this.count)
                } else if (this.count / 2 >= checkedItemCount) { // 절반 이하 선택이면 선택 항목을, 아니면 제외 항목을 보낸다
                    val checkedItemKeys = detailFetcher.checkedItems.mapToList { it.resourceKey }.filterNotNull()
                    DuplicateBundleDeleteData(checkedItemKeys, extension, resourceSize, modifyDate, DeleteType.SELECT, fileType, bundleId, checkedItemKeys.size)
                } else {
                    // An item counts as unchecked when its index is not a key in checkedItems.
                    val uncheckedItemKeys = detailFetcher.items.filterNotNull().filterIndexed { index, _ -> detailFetcher.checkedItems.indexOfKey(index) < 0 }.mapNotNull { it.resourceKey }
                    DuplicateBundleDeleteData(uncheckedItemKeys, extension, resourceSize, modifyDate, DeleteType.EXCLUSIVE, fileType, bundleId, count - uncheckedItemKeys.size)
                }
            }
            fetcher.getBundleUncheckedList(bundleId).size == count -> { // 아무것도 체크되지 않은 경우, 허울뿐인 바인드에 '단 한번도 펼치지(디테일 패처를 생성)' 않은경우 필터링
                null
            }
            else -> { // detailFetcher 없고, 펼치지도 않은 번들의 경우 bundle fetcher의 uncheck 리스트를 사용
                val uncheckedItemKeys = fetcher.getBundleUncheckedList(bundleId).mapNotNull { it.resourceKey }
                // If no key is left unchecked, the whole bundle goes as GROUP; otherwise, e.g. 4
                // files with 1 unchecked, it is EXCLUSIVE with deleteCount 3.
                if (uncheckedItemKeys.isEmpty()) {
                    DuplicateBundleDeleteData(null, extension, resourceSize, modifyDate, DeleteType.GROUP, fileType, bundleId, count)
                } else {
                    DuplicateBundleDeleteData(uncheckedItemKeys, extension, resourceSize, modifyDate, DeleteType.EXCLUSIVE, fileType, bundleId, count - uncheckedItemKeys.size)
                }
            }
        }
    }

    /**
     * reset runs at once, before the coroutine, so the old list is cleared before page 0 is
     * fetched.
     */
    fun refresh() {
        fetcher.reset()
        viewModelScope.launch {
            fetcher.fetch(0)
        }
    }

    /**
     * Deletes the single file at the given adapter position through
     * DeleteCleanupCloudActionHelper. On success, the fetcher removes the file and adjusts its
     * bundle, the position is posted, and the snackbar shows 1 to 0. On error it shows 0 to 1.
     * Both paths hide the progress indicator; onComplete does nothing.
     */
    fun removeItem(activity: BaseActivity, position: Int) {
        val actionHelper: BaseFileActionHelper<CleanupCloudModelInterface> = DeleteCleanupCloudActionHelper(activity)
        actionHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CleanupCloudModelInterface> {
            override fun onSuccess(item: CleanupCloudModelInterface) {
                if (fetcher != null) { // 방어 코드
                    fetcher.removeFileAndManageBundle(position)
                    onDeleteSuccess.value = position
                    progressVisible.value = false
                    showDeleteResultSnackbar.value = 1 to 0
                } else {
                    onError(item, -1, "fetcher == null")
                }
            }

            override fun onError(item: CleanupCloudModelInterface, code: Int, message: String?) {
                Timber.d("error_delete_api")
                progressVisible.value = false
                showDeleteResultSnackbar.value = 0 to 1
            }

            override fun onComplete(success: Int, failure: Int) {
            }
        })
        actionHelper.performAction(fetcher.getItem(position))
    }

    /**
     * The bundle fetcher flips the header row and returns the new state, which is mirrored into
     * the detail fetcher at index headerPosition - contentItemPosition, e.g. 7 and 5 give index 2.
     */
    fun toggleChecked(headerPosition: Int, bundleId: Int, contentItemPosition: Int) {
        val isChecked = fetcher.toggleChecked(headerPosition)
        DuplicateBundleDetailFetcher.getInstanceOrNull(bundleId)?.setChecked(headerPosition - contentItemPosition, isChecked)
    }
}

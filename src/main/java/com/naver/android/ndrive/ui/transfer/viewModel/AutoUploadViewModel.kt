/*
 * Drives the auto-upload transfer screen: an Orbit container holds the list state, and a paged
 * list is rebuilt from the saved transfer mode and the current filter. Bulk actions such as retry,
 * pause and cancel are handed to AutoUploadManager, with a progress dialog shown around them.
 * Retrying failed uploads runs in order: checkAndRetry fills the overwrite queue, and each dialog
 * answer removes the head item and either shows the next one or, once the queue is empty, retries
 * everything. The progress and insert flags are the same MutableStateFlow instances that
 * AutoUploadManager holds, so writes from either side are seen here.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.app.Application
import android.content.Context
import android.content.Loader
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.AutoUploadTransferListLoader
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferUiModel
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils
import com.naver.android.ndrive.utils.NetworkStateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.viewmodel.container

@HiltViewModel
class AutoUploadViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : TransferListBaseViewModel(application) {
    /**
     * Its ordinal selects rows in repository queries and tags log entries, and it is the default
     * for the saved "transfer_mode" key.
     */
    override val transferMode: TransferMode = TransferMode.AUTO_UPLOAD

    override val container: Container<TransferListState, TransferListSideEffect> = container(
        initialState = TransferListState(),
    ) {
        // Runs once when the container is created and keeps the counts and status in state.
        intent {
            observeTransferStatus()
        }
    }

    /**
     * Shares the manager's flow object instead of copying it, so a value the manager sets is seen
     * here at once.
     */
    override val dbInserting: MutableStateFlow<Boolean> = AutoUploadManager.dbInserting

    override val transferProgress: MutableStateFlow<HashMap<Long, Int>> = AutoUploadManager.transferProgress

    /**
     * Holds entries waiting for an overwrite decision, duplicates first and then conflicts; the
     * head is the one in the dialog. The single-item handlers remove index 0, so they must run
     * only while the queue is non-empty and the dialog item is its head.
     */
    internal val itemsToOverwrite: ArrayList<TransferEntity> = arrayListOf()

    /**
     * Any new container state, not only a filter change, re-runs getTransferListPage;
     * flatMapLatest drops the previous page flow, and cachedIn shares the result within
     * viewModelScope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val transferList: Flow<PagingData<TransferUiModel>> = savedStateHandle.getStateFlow("transfer_mode", transferMode)
        .combine(container.stateFlow) { mode, state -> mode to state }
        .flatMapLatest { (mode, state) -> getTransferListPage(mode, state.filter) }
        .cachedIn(viewModelScope)

    /**
     * Returns the current snapshot without waiting, so it is null until the status has produced a
     * value.
     */
    override fun getCountInfo(): TransferCountInfo? = AutoUploadTransferStatus.countInfo.value

    /**
     * Each action runs as an Orbit intent, so state changes and side effects go through the
     * container.
     */
    override fun onAction(action: TransferListAction) {
        when (action) {
            is TransferListAction.UpdateFilter -> intent { updateFilter(action) }
            is TransferListAction.ShowProgressDialog -> intent { showProgressDialog(action) }
            is TransferListAction.ShowCancelTransferDialog -> intent { showCancelTransferDialog(action) }
            is TransferListAction.ShowLaboratoryBanner -> intent { showLaboratoryBanner(action) }
            is TransferListAction.ShowOverwriteDialog -> intent {
                handleOverwriteDialog(action, this@AutoUploadViewModel)
            }
        }
    }

    override fun onAction(sideEffect: TransferListSideEffect) {
        intent { postSideEffect(sideEffect) }
    }

    /**
     * The progress dialog is hidden on both paths; when the network is available it closes only
     * when the manager calls the callback.
     */
    override fun retryAll(context: Context, ignoreConflict: Boolean) {
        onAction(TransferListAction.ShowProgressDialog(true))

        if (isNetworkAvailable(context)) {
            AutoUploadManager.retryAll(context, ignoreConflict) {
                onAction(TransferListAction.ShowProgressDialog(false))
            }
        } else {
            onAction(TransferListAction.ShowProgressDialog(false))
        }
    }

    /**
     * True if AutoUploadUtils reports a usable network, or if mobile data is allowed in settings
     * and a mobile connection exists; with autoUploadOnMobile false, a mobile-only connection
     * depends on AutoUploadUtils alone.
     */
    override fun isNetworkAvailable(context: Context): Boolean {
        val isDataUsageAllowed = SettingsPreferences.getInstance(context).autoUploadOnMobile
        return AutoUploadUtils.isNetworkAvailable(context) || (isDataUsageAllowed && NetworkStateUtils.isMobileConnected(context))
    }

    /**
     * Sorts unfinished rows by error code into duplicate and conflict lists, notes whether a vault
     * entry failed with an unlink code, then rebuilds the overwrite queue and continues through
     * the vault dialog or straight to the queue.
     */
    override fun checkAndRetry(context: Context, showVaultDialog: (onDelete: () -> Unit) -> Unit) {
        viewModelScope.launch {
            val transferList = repository.selectUnCompleteList(transferMode.ordinal)

            val duplicateItems = ArrayList<TransferEntity>()
            val conflictItems = ArrayList<TransferEntity>()
            var hasUnlinkFileInVault = false
            transferList.forEach {
                when (it.errorCode) {
                    7, 1007 -> {
                        // A row is queued only with a non-empty last-modified value and a positive
                        // length; for example, code 7 with a null length counts as 0 and is
                        // skipped.
                        if (!it.errorDuplicatedLastModified.isNullOrEmpty() && (it.errorDuplicatedContentLength ?: 0L) > 0L) {
                            duplicateItems.add(it)
                        }
                    }

                    9, 1009 -> {
                        if (!it.errorDuplicatedLastModified.isNullOrEmpty() && (it.errorDuplicatedContentLength ?: 0L) > 0L) {
                            conflictItems.add(it)
                        }
                    }

                    // These codes only set the vault flag; the rows are never added to the
                    // overwrite queue.
                    1206, 4101, 6004 -> {
                        if (it.isVault()) {
                            hasUnlinkFileInVault = true
                        }
                    }
                }
            }
            // Duplicates come before conflicts, so the dialog walks through every duplicate first.
            // The queue is rebuilt from the current rows on each call, so a second call before it
            // drains does not add the same items again.
            itemsToOverwrite.clear()
            itemsToOverwrite.addAll(duplicateItems + conflictItems)

            if (hasUnlinkFileInVault) {
                // The retry runs only when the dialog invokes the callback it was given.
                showVaultDialog { retryOrShowOverwrite(context) }
            } else {
                retryOrShowOverwrite(context)
            }
        }
    }

    /**
     * Preferences are read outside the intent; a null size counts as 0, so it never exceeds
     * maxFileSize.
     */
    override fun checkIfRetryAvailable(context: Context, item: TransferEntity) {
        val maxFileSize = UserPreferences.getInstance(context).maxFileSize
        val isShared = item.isShared() || item.isUrlShared()
        val isOverMaxFileSize = (item.size ?: 0L) > maxFileSize
        intent {
            checkIfRetryAvailable(this, isShared, isOverMaxFileSize, this@AutoUploadViewModel, item)
        }
    }

    override fun pauseAll(context: Context) {
        onAction(TransferListAction.ShowProgressDialog(true))
        AutoUploadManager.pauseAll {
            onAction(TransferListAction.ShowProgressDialog(false))
        }

        // The log is sent at once, without waiting for the pause callback.
        TransferNeloUtils.sendTransferInfoNeloLog(context, "pauseAll()", transferMode.ordinal)
    }

    override fun cancelAndRemoveAll(context: Context) {
        viewModelScope.launch {
            // Takes a single current emission of the items to transfer, or an empty list if there
            // is none, and clears their temp files before the manager cancels.
            clearTempFiles(context, AutoUploadTransferStatus.itemsToTransfer.firstOrNull() ?: emptyList())
            AutoUploadManager.cancelAll()

            TransferNeloUtils.sendTransferInfoNeloLog(context, "cancelAndRemoveAll()", transferMode.ordinal)
        }
    }

    /**
     * Passing true means that when this was the last queued item, retryAll runs with
     * ignoreConflict set.
     */
    override fun overwrite(context: Context, id: Long) {
        viewModelScope.launch {
            repository.updateOverwrite(id)
            itemsToOverwrite.removeAt(0)
            retryOrShowOverwrite(context, true)
        }
    }

    override fun cancelOverwrite(context: Context, id: Long) {
        viewModelScope.launch {
            repository.deleteById(id)
            itemsToOverwrite.removeAt(0)
            retryOrShowOverwrite(context)
        }
    }

    /**
     * Updates rows by error code and clears the whole queue, even items with other codes, then
     * retries while ignoring conflicts.
     */
    override fun overwriteAll(context: Context, errorCode: Int) {
        viewModelScope.launch {
            repository.updateAllOverwrite(errorCode)
            itemsToOverwrite.clear()
            retryAll(context, ignoreConflict = true)
        }
    }

    /**
     * Deletes the rows with the given code, empties the queue and retries without ignoring
     * conflicts.
     */
    override fun cancelOverwriteAll(context: Context, errorCode: Int) {
        viewModelScope.launch {
            repository.deleteByErrorCode(errorCode)
            itemsToOverwrite.clear()
            retryAll(context, false)
        }
    }

    override fun renameAndRetry(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            // Renames the given item but removes the queue head, so the item is expected to be
            // that head.
            renameWithTimestamp(item)
            itemsToOverwrite.removeAt(0)
            retryOrShowOverwrite(context)
        }
    }

    override fun renameAndRetryAll(context: Context) {
        viewModelScope.launch {
            // Renames every queued item before the queue is cleared and retried.
            for (item in itemsToOverwrite) {
                renameWithTimestamp(item)
            }
            itemsToOverwrite.clear()
            retryAll(context, false)
        }
    }

    /**
     * With items left it shows the head in the dialog; otherwise the flag becomes retryAll's
     * ignoreConflict, so only overwrite passes true.
     */
    private fun retryOrShowOverwrite(context: Context, shouldLoadDbList: Boolean = false) {
        if (itemsToOverwrite.isNotEmpty()) {
            onAction(TransferListAction.ShowOverwriteDialog(show = true, item = itemsToOverwrite.first()))
        } else {
            retryAll(context, shouldLoadDbList)
        }
    }

    override fun retry(context: Context, id: Long, useTus: Boolean) {
        retryAutoUpload(context, id, useTus)
    }

    /**
     * Auto-upload shows no laboratory banner, so the count is ignored.
     */
    override fun showLaboratoryBannerIfNeeded(errorAutoUploadCount: Int) {}

    override fun delete(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            deleteAutoUpload(context, item, this@AutoUploadViewModel)
        }
    }

    override fun cancel(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            cancelAutoUpload(context, item, this@AutoUploadViewModel)
        }
    }

    /**
     * The parameter hides the property of the same name, so the caller chooses which mode's
     * completed rows are deleted.
     */
    override fun deleteCompletedAll(transferMode: TransferMode) {
        viewModelScope.launch {
            repository.deleteCompletedList(transferMode.ordinal)
        }
    }

    /**
     * Loads the list once: the listener is registered before forceLoad so the result is not
     * missed, and it unregisters on the first completion. It then marks the entries, which may be
     * null, and hides a progress dialog that this method does not open.
     */
    fun setReadyStateAndStart(context: Context) {
        val loader = AutoUploadTransferListLoader(context)
        loader.registerListener(
            0,
            object : Loader.OnLoadCompleteListener<List<TransferEntity>> {
                override fun onLoadComplete(loader: Loader<List<TransferEntity>>, data: List<TransferEntity>?) {
                    loader.unregisterListener(this)
                    viewModelScope.launch {
                        markEntriesReadyAndStart(data, context, this@AutoUploadViewModel)
                        onAction(TransferListAction.ShowProgressDialog(false))
                    }
                }
            },
        )
        loader.forceLoad()
    }
}

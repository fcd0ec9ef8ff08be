/*
 * Backs the manual upload transfer list with a paged, filterable list, routing user actions into
 * an Orbit container whose state and side effects the screen observes. The page flow is rebuilt
 * from the saved transfer mode combined with the container state. Upload progress, the
 * database-inserting flag and the counts are read from ManualUploadManager and
 * ManualUploadTransferStatus. Retrying works as a queue: checkAndRetry fills itemsToOverwrite, and
 * each overwrite, rename or cancel choice drops the head and calls retryOrShowOverwrite, which
 * shows the next dialog or, once the queue is empty, calls retryAll.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.OnetimeTooltipPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferUiModel
import com.naver.android.ndrive.transfer.status.ManualUploadTransferStatus
import com.naver.android.ndrive.ui.setting.LaboratoryOptions
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils
import com.naver.android.ndrive.utils.SettingsUtils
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
class ManualUploadListViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle
) : TransferListBaseViewModel(application) {

    /**
     * Mirrors the shared upload counts and status into the state, and watches for finished upload
     * sessions, for as long as the container lives.
     */
    override val container: Container<TransferListState, TransferListSideEffect> = container(TransferListState()) {
        intent {
            collectUploadSessionDone(this@ManualUploadListViewModel)
        }
        intent {
            observeTransferCounts()
        }
    }

    /**
     * Used as the default saved mode and, through its ordinal, in repository queries and log
     * calls.
     */
    override val transferMode: TransferEntity.TransferMode = TransferEntity.TransferMode.UPLOAD

    /**
     * Taken from ManualUploadManager rather than created here, so this view model reads the flag
     * the manager writes.
     */
    override val dbInserting: MutableStateFlow<Boolean> = ManualUploadManager.getDbInserting()

    override val transferProgress: MutableStateFlow<HashMap<Long, Int>> = ManualUploadManager.getTransferProgress()

    /**
     * The head of this queue is the item shown in the current overwrite dialog. The single-item
     * methods call removeAt(0), which throws on an empty list, so they rely on checkAndRetry
     * having filled it first.
     */
    internal val itemsToOverwrite = arrayListOf<TransferEntity>()

    @OptIn(ExperimentalCoroutinesApi::class)
    override val transferList: Flow<PagingData<TransferUiModel>> = savedStateHandle.getStateFlow("transfer_mode", transferMode).combine(container.stateFlow, ::transferList)
            .flatMapLatest { (mode, filter) -> getTransferListPage(mode, filter) }
            .cachedIn(viewModelScope)

    /**
     * Each branch runs in its own intent and copies the state with a single field changed.
     */
    override fun onAction(action: TransferListAction) {
        when (action) {
            is TransferListAction.UpdateFilter -> intent {
                reduce { state.copy(filter = action.filter) }
            }
            is TransferListAction.ShowProgressDialog -> intent {
                reduce { state.copy(showProgressDialog = action.show) }
            }
            is TransferListAction.ShowCancelTransferDialog -> intent {
                reduce { state.copy(showCancelTransferDialog = action.show) }
            }
            is TransferListAction.ShowLaboratoryBanner -> intent {
                reduce { state.copy(showLaboratoryBanner = action.show) }
            }
            is TransferListAction.ShowOverwriteDialog -> intent {
                onAction5(action, this@ManualUploadListViewModel)
            }
        }
    }

    /**
     * Overload that forwards a side effect through the container unchanged.
     */
    override fun onAction(sideEffect: TransferListSideEffect) {
        intent {
            postSideEffect(sideEffect)
        }
    }

    override fun cancel(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            cancelUpload(context, item, this@ManualUploadListViewModel)
        }
    }

    override fun cancelAndRemoveAll(context: Context) {
        viewModelScope.launch {
            // Reads one snapshot of the queued items. A null snapshot becomes an empty list, so
            // cancelAll and the log still run.
            ManualUploadTransferStatus.itemsToTransfer.firstOrNull().orEmpty().let { items ->
                clearTempFiles(context, items)
                ManualUploadManager.cancelAll()
                TransferNeloUtils.sendTransferInfoNeloLog(context, "cancelAndRemoveAll()", transferMode.ordinal)
            }
        }
    }

    /**
     * Deletes the declined row, drops it from the queue head, then moves on to the next dialog or
     * the retry.
     */
    override fun cancelOverwrite(context: Context, id: Long) {
        viewModelScope.launch {
            repository.deleteById(id)
            itemsToOverwrite.removeAt(0)
            retryOrShowOverwrite(context)
        }
    }

    /**
     * Removes every row with this error code, empties the queue and retries the rest without the
     * overwrite flag.
     */
    override fun cancelOverwriteAll(context: Context, errorCode: Int) {
        viewModelScope.launch {
            repository.deleteByErrorCode(errorCode)
            itemsToOverwrite.clear()
            retryAll(context, false)
        }
    }

    override fun checkAndRetry(context: Context, showVaultDialog: (performRetryFun: () -> Unit) -> Unit) {
        viewModelScope.launch {
            var includeGrantDenied = false
            val duplicatedItems = arrayListOf<TransferEntity>()
            val exceedItems = arrayListOf<TransferEntity>()
            // Sort duplicated items by error code for the overwrite dialog and detect vault access errors
            repository.selectUnCompleteList(transferMode.ordinal).forEach { item ->
                when (item.errorCode) {
                    // An item is queued only when duplicate metadata was recorded. For example, a
                    // null errorDuplicatedContentLength counts as 0, so the item is not queued and
                    // is only picked up by the plain retry.
                    7, 1007 -> if (item.errorDuplicatedLastModified?.isNotEmpty() == true && (item.errorDuplicatedContentLength ?: 0L) > 0L) duplicatedItems.add(item)
                    9, 1009 -> if (item.errorDuplicatedLastModified?.isNotEmpty() == true && (item.errorDuplicatedContentLength ?: 0L) > 0L) exceedItems.add(item)
                    // The flag stays true once any vault item shows one of these errors.
                    1206, 4101, 6004 -> includeGrantDenied = includeGrantDenied.or(item.isVault())
                }
            }
            // Duplicate-name items are queued before size-exceeded items, and the overwrite
            // dialogs walk this queue from the front. The queue is rebuilt from the current rows
            // on each call, so a second call before it drains does not add the same items again.
            itemsToOverwrite.clear()
            itemsToOverwrite.addAll(duplicatedItems + exceedItems)
            // The vault dialog gets the retry as a callback, so retrying continues only if the
            // dialog invokes it.
            if (includeGrantDenied) {
                showVaultDialog {
                    retryOrShowOverwrite(context)
                }
            } else {
                retryOrShowOverwrite(context)
            }
        }
    }

    /**
     * isOverwrite matters only when the queue is empty. Example: with queue [A, B], overwrite on A
     * leaves [B] and shows B's dialog; overwrite on B empties it and calls retryAll with true.
     */
    private fun retryOrShowOverwrite(context: Context, isOverwrite: Boolean = false) {
        if (itemsToOverwrite.isNotEmpty()) {
            onAction(TransferListAction.ShowOverwriteDialog(show = true, item = itemsToOverwrite.first()))
        } else {
            retryAll(context, isOverwrite)
        }
    }

    /**
     * Shared or URL-shared items count as stored files. A null size counts as 0, so such an item
     * is never over the limit. Both values are computed here because they need the context.
     */
    override fun checkIfRetryAvailable(context: Context, item: TransferEntity) {
        val maxFileSize = UserPreferences.getInstance(context).getMaxFileSize()
        val isStoredFile = item.isShared() || item.isUrlShared()
        val isOverSize = (item.size ?: 0L) > maxFileSize
        intent {
            checkIfRetryAvailable(isStoredFile, isOverSize, this@ManualUploadListViewModel, item)
        }
    }

    override fun delete(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            deleteUpload(context, item, this@ManualUploadListViewModel)
        }
    }

    /**
     * The parameter shadows the property, so the argument's ordinal decides which completed rows
     * are deleted.
     */
    override fun deleteCompletedAll(transferMode: TransferEntity.TransferMode) {
        viewModelScope.launch {
            repository.deleteCompletedList(transferMode.ordinal)
        }
    }

    override fun isNetworkAvailable(context: Context): Boolean {
        return SettingsUtils.isNetworkAvailable(context)
    }

    override fun overwrite(context: Context, id: Long) {
        viewModelScope.launch {
            repository.updateOverwrite(id)
            itemsToOverwrite.removeAt(0)
            retryOrShowOverwrite(context, true)
        }
    }

    override fun overwriteAll(context: Context, errorCode: Int) {
        viewModelScope.launch {
            repository.updateAllOverwrite(errorCode)
            itemsToOverwrite.clear()
            retryAll(context, true)
        }
    }

    /**
     * The progress dialog is hidden only when the manager calls back; the log is sent at once
     * without waiting.
     */
    override fun pauseAll(context: Context) {
        onAction(TransferListAction.ShowProgressDialog(true))
        ManualUploadManager.pauseAll {
            onAction(TransferListAction.ShowProgressDialog(false))
        }
        TransferNeloUtils.sendTransferInfoNeloLog(context, "pauseAll()", transferMode.ordinal)
    }

    override fun renameAndRetry(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            renameWithTimestamp(item)
            // Same head-of-queue precondition as overwrite.
            itemsToOverwrite.removeAt(0)
            retryOrShowOverwrite(context)
        }
    }

    override fun renameAndRetryAll(context: Context) {
        viewModelScope.launch {
            // Renames every queued item in order before one retry of all of them.
            itemsToOverwrite.forEach { item ->
                renameWithTimestamp(item)
            }
            itemsToOverwrite.clear()
            retryAll(context, false)
        }
    }

    override fun retry(context: Context, id: Long, isAutoRenameUpload: Boolean) {
        ManualUploadManager.retryById(context, id, isAutoRenameUpload)
        TransferNeloUtils.sendTransferInfoNeloLog(context, "retry()", transferMode.ordinal)
    }

    /**
     * When offline, the dialog is shown and hidden at once and no retry is issued, but the log is
     * still sent.
     */
    override fun retryAll(context: Context, isRetry: Boolean) {
        onAction(TransferListAction.ShowProgressDialog(true))
        if (isNetworkAvailable(context)) {
            ManualUploadManager.retryAll(context, isRetry) {
                onAction(TransferListAction.ShowProgressDialog(false))
            }
        } else {
            onAction(TransferListAction.ShowProgressDialog(false))
        }
        TransferNeloUtils.sendTransferInfoNeloLog(context, "retryAll()", transferMode.ordinal)
    }

    override fun getCountInfo(): TransferCountInfo? {
        // Returns the current value without waiting; it may be null.
        return ManualUploadTransferStatus.countInfo.value
    }

    override fun showLaboratoryBannerIfNeeded(count: Int) {
        // The threshold is inclusive. Example: 50 items, tooltip not closed and the lab option off
        // shows the banner, while 49 hides it. An action is sent on every call, so the banner also
        // hides when any condition fails.
        val isOverThreshold = count >= 50
        val isTooltipClosed = OnetimeTooltipPreferences(getApplication<Application>()).isLaboratoryScreenOnTooltipClosed
        val isLabScreenOn = LaboratoryOptions.SUPPORT_ALWAYS_TRANSFER_SCREEN.isOn()
        val isNeedToShowBanner = isOverThreshold && !isTooltipClosed && !isLabScreenOn
        onAction(TransferListAction.ShowLaboratoryBanner(isNeedToShowBanner))
    }
}

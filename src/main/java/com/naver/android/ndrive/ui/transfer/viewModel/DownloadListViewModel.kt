/*
 * Drives the download tab of the transfer list through an Orbit container. On creation it merges
 * the shared download count and status flows into TransferListState, and UI actions reduce the
 * filter and dialog flags into that same state. The paged list queries again whenever the saved
 * transfer mode or the current state changes. Retry, pause, cancel and delete requests go to
 * DownloadManager or the repository, most of them inside viewModelScope, and several are then
 * logged through TransferNeloUtils.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.transfer.model.TransferUiModel
import com.naver.android.ndrive.transfer.status.DownloadTransferStatus
import com.naver.android.ndrive.transfer.utils.DownloadUtils
import com.naver.android.ndrive.ui.transfer.utils.TransferNeloUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.viewmodel.container

@HiltViewModel
class DownloadListViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle
) : TransferListBaseViewModel(application) {

    override val container: Container<TransferListState, TransferListSideEffect> = container(
        initialState = TransferListState(),
        onCreate = {
            intent {
                // combine emits once both flows have a value and again whenever either one
                // changes. A null from either flow is replaced by a default info object, so the
                // state never holds a null count or status. collect() keeps this merge running for
                // the life of the container.
                combine(
                    DownloadTransferStatus.countInfo,
                    DownloadTransferStatus.statusInfo
                ) { countInfo, statusInfo ->
                    reduce {
                        state.copy(
                            count = countInfo ?: TransferCountInfo(),
                            status = statusInfo ?: TransferStatusInfo()
                        )
                    }
                }.collect()
            }
        }
    )

    /**
     * Its ordinal is the key passed to repository queries and to every log call below.
     */
    override val transferMode = TransferEntity.TransferMode.DOWNLOAD

    /**
     * Starts as false, and nothing in this class changes it.
     */
    override val dbInserting = MutableStateFlow(false)
    /**
     * Reads DownloadManager's progress flow directly, so this ViewModel does not own it.
     */
    override val transferProgress = DownloadManager.transferProgress

    /**
     * getStateFlow falls back to DOWNLOAD when the saved state has no "transfer_mode" entry. Every
     * new container state emits a pair, not only a filter change. transformLatest then cancels the
     * running page flow and calls getTransferListPage again. cachedIn shares the loaded pages
     * among collectors for as long as viewModelScope lives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val transferList: Flow<PagingData<TransferUiModel>> =
        savedStateHandle.getStateFlow("transfer_mode", transferMode)
            .combine(container.stateFlow) { mode, state -> mode to state.filter }
            .transformLatest { (mode, filter) ->
                emitAll(getTransferListPage(mode, filter))
            }
            .cachedIn(viewModelScope)

    override fun onAction(action: TransferListAction) {
        // Only the three actions that change state are handled. Any other action is ignored.
        when (action) {
            is TransferListAction.UpdateFilter -> {
                intent {
                    reduce {
                        state.copy(filter = action.filter)
                    }
                }
            }
            is TransferListAction.ShowCancelTransferDialog -> {
                intent {
                    reduce {
                        state.copy(showCancelTransferDialog = action.show)
                    }
                }
            }
            is TransferListAction.ShowProgressDialog -> {
                intent {
                    reduce {
                        state.copy(showProgressDialog = action.show)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * This overload takes a side effect and posts it from inside an intent, so the screen receives
     * it through the container.
     */
    override fun onAction(sideEffect: TransferListSideEffect) {
        intent { postSideEffect(sideEffect) }
    }

    /**
     * Reads the current value synchronously. It is null until DownloadTransferStatus publishes
     * counts.
     */
    override fun getCountInfo(): TransferCountInfo? {
        return DownloadTransferStatus.countInfo.value
    }

    /**
     * Retries by id only; isPaused is not read here.
     */
    override fun retry(context: Context, id: Long, isPaused: Boolean) {
        viewModelScope.launch {
            DownloadManager.retryById(context, id)
            TransferNeloUtils.sendTransferInfoNeloLog(context, "retry()", transferMode.ordinal)
        }
    }

    override fun checkIfRetryAvailable(context: Context, item: TransferEntity) {
        intent {
            // The paused flag comes from the status merged in onCreate. While paused, a toast is
            // shown instead of passing the item on for the retry check.
            if (state.status.isPaused) {
                onAction(
                    TransferListSideEffect.ShowToast(
                        messageId = R.string.alert_downloadpaused
                    )
                )
            } else {
                onAction(
                    TransferListSideEffect.CheckIfRetryAvailable(item)
                )
            }
        }
    }

    /**
     * The first vault item with a listed error code shows the dialog and ends the loop. retryAll
     * is handed over as a callback, so it runs only if the dialog invokes it. If no item matches,
     * everything is retried at once. For example, a non-vault item with code 1206 goes straight to
     * retryAll.
     */
    override fun checkAndRetry(context: Context, showVaultDialog: (() -> Unit) -> Unit) {
        viewModelScope.launch {
            val unCompleteList =
                repository.selectUnCompleteList(transferMode.ordinal)

            // A failed vault item with one of these error codes needs the vault dialog before retrying
            for (item in unCompleteList) {
                if (item.errorCode == 1206 ||
                    item.errorCode == 4101 ||
                    item.errorCode == 6004
                ) {
                    // A matching code on its own is not enough; the item must also be a vault
                    // item.
                    if (item.isVault()) {
                        showVaultDialog { retryAll(context) }
                        return@launch
                    }
                }
            }

            retryAll(context)
        }
    }

    override fun pauseAll(context: Context) {
        // The dialog is shown before pausing and hidden in pauseAll's callback. The log is sent
        // right after the call, without waiting for that callback.
        onAction(TransferListAction.ShowProgressDialog(true))
        DownloadManager.pauseAll {
            onAction(TransferListAction.ShowProgressDialog(false))
        }
        TransferNeloUtils.sendTransferInfoNeloLog(context, "pauseAll()", transferMode.ordinal)
    }

    override fun renameAndRetry(context: Context, item: TransferEntity) {
    }

    override fun renameAndRetryAll(context: Context) {
    }

    override fun overwrite(context: Context, id: Long) {
    }

    override fun overwriteAll(context: Context, count: Int) {
    }

    override fun cancelOverwrite(context: Context, id: Long) {
    }

    override fun cancelOverwriteAll(context: Context, count: Int) {
    }

    override fun showLaboratoryBannerIfNeeded(waitingCount: Int) {}

    override fun isNetworkAvailable(context: Context): Boolean {
        return SettingsUtils.isNetworkAvailable(context)
    }

    override fun delete(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            DownloadManager.delete(context, item.id, item.data)
        }
    }

    override fun cancel(context: Context, item: TransferEntity) {
        viewModelScope.launch {
            DownloadManager.delete(context, item.id, item.data)
            // Unlike delete, cancel also removes the temporary file built from item.data and
            // fullPath, if that file exists.
            DownloadUtils.getTempFile(item.data, item.fullPath).run {
                if (exists()) {
                    delete()
                }
            }
            TransferNeloUtils.sendTransferInfoNeloLog(context, "cancel()", transferMode.ordinal)
        }
    }

    override fun cancelAndRemoveAll(context: Context) {
        // Called directly, outside any coroutine, unlike cancel.
        DownloadManager.cancelAll()
        TransferNeloUtils.sendTransferInfoNeloLog(
            context,
            "cancelAndRemoveAll()",
            transferMode.ordinal
        )
    }

    override fun retryAll(context: Context, isPaused: Boolean) {
        DownloadManager.retryAll(context)
        TransferNeloUtils.sendTransferInfoNeloLog(context, "retryAll()", transferMode.ordinal)
    }

    /**
     * This parameter shadows the property, so the caller's mode decides which completed rows are
     * removed.
     */
    override fun deleteCompletedAll(transferMode: TransferEntity.TransferMode) {
        viewModelScope.launch {
            repository.deleteCompletedList(transferMode.ordinal)
        }
    }
}

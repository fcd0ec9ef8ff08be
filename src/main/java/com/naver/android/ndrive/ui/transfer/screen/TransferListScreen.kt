/*
 * Shows the transfer list for one mode, upload or download, with its state driven by a
 * TransferListBaseViewModel. It collects the Orbit UI state, several StateFlows and a paged list.
 * From these it lays out a filter row, then either the list or an empty view, then bottom action
 * buttons, and at most one branch of the dialog `when`. User input goes back as
 * `viewModel.onAction` intents or as direct view model calls, while navigation and the platform
 * dialogs go through the caller's lambdas. Local remembered state tracks whether the filter menu
 * is open, whether every transfer had already succeeded at launch, and a one-time scroll to top
 * when new items arrive.
 */
package com.naver.android.ndrive.ui.transfer.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.design.components.DropDownFilter
import com.naver.android.ndrive.prefs.OnetimeTooltipPreferences
import com.naver.android.ndrive.ui.setting.LaboratoryActivity
import com.naver.android.ndrive.ui.transfer.TransferListFilter
import com.naver.android.ndrive.ui.transfer.dialog.CancelTransferDialog
import com.naver.android.ndrive.ui.transfer.dialog.TransferOverwriteDialog
import com.naver.android.ndrive.ui.transfer.dialog.TransferProgressDialog
import com.naver.android.ndrive.ui.transfer.utils.TransferItemUtils
import com.naver.android.ndrive.ui.transfer.utils.TransferNdsUtils
import com.naver.android.ndrive.ui.transfer.viewModel.TransferListAction
import com.naver.android.ndrive.ui.transfer.viewModel.TransferListBaseViewModel
import com.naver.android.ndrive.ui.transfer.viewModel.TransferListSideEffect
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.runAfterDelay
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.take
import org.orbitmvi.orbit.compose.collectSideEffect
import org.orbitmvi.orbit.compose.collectAsState as collectOrbitState

/**
 * `onCheckAndRetry` receives the item and three callbacks: a policy flag that retries the item
 * (forced when true), a delete, and a name that marks encrypt errors for retry. `emptyView` gets
 * the current filter and a lambda that resets the filter to ALL.
 */
@Composable
fun TransferListScreen(
    viewModel: TransferListBaseViewModel,
    onCheckAndRetry: (TransferEntity, (Boolean) -> Unit, () -> Unit, (String) -> Unit) -> Unit,
    onStartActivity: (Intent) -> Unit,
    onStartFolderActivity: (TransferEntity) -> Unit,
    onStartPhotoViewerOrOpenFile: (TransferEntity) -> Unit,
    onShowVaultDialog: (onSuccess: () -> Unit) -> Unit,
    onShowDeviceNetworkStatusDialog: (onSuccess: () -> Unit) -> Unit,
    onShowServerStorageOverDialog: () -> Unit,
    onShowSizeExceededForUploadDialog: () -> Unit,
    emptyView: @Composable (filter: TransferListFilter, clearFilter: () -> Unit) -> Unit,
) {
    val context = LocalContext.current
    // Passed to `runAfterDelay` for the banner's delayed close, instead of the banner's own
    // `LaunchedEffect` scope.
    val scope = rememberCoroutineScope()

    // This `collectAsState` is the Orbit alias for the container state, not the StateFlow
    // extension imported above it.
    val uiState by viewModel.collectOrbitState()
    val dbInserting by viewModel.dbInserting.collectAsState()
    val transferProgress by viewModel.transferProgress.collectAsState()
    val supportSyncFavorite by viewModel.supportSyncFavorite.collectAsState()
    // Its `itemCount` and `loadState.refresh` drive both the empty view choice and the new-item
    // detection below.
    val transferList = viewModel.transferList.collectAsLazyPagingItems()

    val isFilterMenuExpanded = remember { mutableStateOf(false) }
    // Set only by the launch-time count check and cleared whenever the filter row is composed, so
    // it only describes the state at the moment the screen opened.
    val isAllTransferSucceeded = remember { mutableStateOf(false) }

    // 새로운 아이템 스크롤 관련
    val isScrollPending = remember { mutableStateOf(true) }
    // Starts at 0, so the first completed refresh only records a baseline and is never treated as
    // new items.
    val previousItemCount = remember { mutableIntStateOf(0) }
    // Passed to `TransferList` as `scrollToTop`. Nothing here resets it or `isScrollPending`, so
    // the scroll request fires at most once while this composition lives.
    val isNewItemsAvailable = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // A StateFlow emits its current value at once, so `take(1)` runs the banner check a single
        // time and then ends. It uses `remainCount` as read from `uiState` at that moment.
        viewModel.dbInserting.take(1).collect {
            viewModel.showLaboratoryBannerIfNeeded(uiState.count.remainCount)
        }
    }

    // 모두 성공했을 때의 화면 설정
    LaunchedEffect(Unit) {
        // A null result leaves the flag false. For example, total 5 with success 5 gives true,
        // while total 0 gives false, so an empty history never counts as all succeeded.
        viewModel.getCountInfo()?.let { countInfo ->
            isAllTransferSucceeded.value = countInfo.totalCount > 0 && countInfo.totalCount == countInfo.successCount
        }
    }

    // Keyed on the refresh state, so it reruns each time a refresh starts or ends. Only the
    // finished (`NotLoading`) states are compared.
    LaunchedEffect(transferList.loadState.refresh) {
        if (transferList.loadState.refresh is LoadState.NotLoading) {
            val currentItemCount = transferList.itemCount

            // Example: the baseline is 3 and a refresh ends with 5 while pending, so the scroll is
            // requested and pending is cleared. A later change from 5 to 8 does nothing, though
            // the baseline still moves to 8.
            if (previousItemCount.intValue != 0 &&
                currentItemCount > previousItemCount.intValue &&
                isScrollPending.value
            ) {
                isNewItemsAvailable.value = true
                isScrollPending.value = false
            }
            previousItemCount.intValue = currentItemCount
        }
    }

    // Each side effect maps to one action. The retry check hands three callbacks to the caller,
    // which decides whether the item is retried (forced by the policy result), deleted or renamed
    // for retry.
    viewModel.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is TransferListSideEffect.ShowToast -> ToastUtils.toast(sideEffect.messageId)

            is TransferListSideEffect.ShowServerStorageOverDialog -> onShowServerStorageOverDialog()

            is TransferListSideEffect.ShowSizeExceededForUploadDialog -> {
                onShowSizeExceededForUploadDialog()
            }

            is TransferListSideEffect.CheckIfRetryAvailable -> onCheckAndRetry(
                sideEffect.item,
                { isMeetPolicy ->
                    viewModel.retry(
                        context = context,
                        entityId = sideEffect.item.id,
                        force = isMeetPolicy,
                    )
                },
                { viewModel.delete(context, sideEffect.item) },
                { name -> viewModel.updateEncryptErrorToRetry(name) },
            )
        }
    }


    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // File Filter
            if ((uiState.filter == TransferListFilter.ALL &&
                        uiState.count.totalCount > 0 &&
                        !(isAllTransferSucceeded.value && uiState.status.isDone))
                || uiState.filter != TransferListFilter.ALL
            ) {
                // The row shows under any non-ALL filter, or under ALL when there are items and it
                // is not the case that everything had succeeded and the status is done. For
                // example, opening with 4 of 4 succeeded and done hides the row behind a 10 dp
                // spacer. Once the row appears, this write clears the flag, so later completion
                // will not hide the row again.
                isAllTransferSucceeded.value = false

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(68.dp)
                        .padding(vertical = 0.dp, horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // `isStandby` mirrors `dbInserting`, so the header can tell rows still being
                    // written to the database apart from active transfers.
                    TransferState(
                        filter = uiState.filter,
                        count = uiState.count,
                        status = uiState.status,
                        isStandby = dbInserting,
                        isDownload = viewModel.transferMode == TransferMode.DOWNLOAD
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Titles come from every filter entry in declaration order, and the index in
                    // the selection callback refers to that same order. The highlight argument is
                    // true whenever a non-ALL filter is selected.
                    DropDownFilter(
                        TransferListFilter.entries.map { it.titleId },
                        uiState.filter.titleId,
                        true,
                        uiState.filter != TransferListFilter.ALL,
                        isFilterMenuExpanded.value,
                        { isFilterMenuExpanded.value = !isFilterMenuExpanded.value }
                    ) { selectedIndex ->
                        isFilterMenuExpanded.value = !isFilterMenuExpanded.value
                        // An index outside the entries falls back to ALL instead of throwing.
                        val selectedFilter = TransferListFilter.entries.getOrNull(selectedIndex) ?: TransferListFilter.ALL
                        viewModel.onAction(TransferListAction.UpdateFilter(selectedFilter))
                    }
                }
            } else {
                Spacer(modifier = Modifier.padding(top = 10.dp))
            }

            // `itemCount` is also 0 before the first page loads, so the empty view shows during
            // the initial load as well.
            if (transferList.itemCount == 0) {
                // empty view
                emptyView(uiState.filter) { viewModel.onAction(TransferListAction.UpdateFilter(TransferListFilter.ALL)) }
            } else {
                // `weight(1f)` gives the list the leftover height, which keeps the bottom buttons
                // below it on screen.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    TransferList(
                        items = transferList,
                        transferMode = viewModel.transferMode,
                        transferProgressMap = transferProgress,
                        scrollToTop = isNewItemsAvailable.value,
                        isSelectMode = supportSyncFavorite,
                        errorMessage = { item ->
                            if (viewModel.transferMode == TransferMode.DOWNLOAD) {
                                TransferItemUtils.getDownloadErrorMessage(context, item)
                            } else {
                                TransferItemUtils.getUploadErrorMessage(context, item)
                            }
                        },
                        onClickHeader = {
                            onStartFolderActivity(it)
                        },
                        onClickItem = {
                            TransferNdsUtils.sendNdsEvent(viewModel.transferMode.ordinal, "tap")
                            onStartPhotoViewerOrOpenFile(it)
                        },
                        onClickRetry = {
                            TransferNdsUtils.sendNdsEvent(viewModel.transferMode.ordinal, "item_restart")
                            viewModel.checkIfRetryAvailable(context, it)
                        },
                        onClickCancel = {
                            TransferNdsUtils.sendNdsEvent(viewModel.transferMode.ordinal, "item_cancel")
                            viewModel.cancel(context, it)
                        },
                        onCheckNeedToShowSeverOverDialog = { item ->
                            if (!item.isShared() && !item.isUrlShared() && item.errorCode == 1003) {
                                viewModel.needToShowServerOverStorageDialog = true
                            }
                        }
                    )

                    if (uiState.showLaboratoryBanner) {
                        // Keyed on Unit inside the `if`, so it restarts each time the banner flag
                        // turns true and the block re-enters composition.
                        LaunchedEffect(Unit) {
                            TransferNdsUtils.sendNdsEvent(viewModel.transferMode.ordinal, "viewfolder")

                            // This runs once each time the banner enters composition, scheduling one
                            // delayed close and sending one view event.
                            // After 3000 ms the banner is hidden and the one-time tooltip is stored as
                            // closed.
                            runAfterDelay(scope, CLOSE_TOOLTIP_LABORATORY_BANNER_MILLIS_SECOND) {
                                viewModel.onAction(TransferListAction.ShowLaboratoryBanner(false))
                                OnetimeTooltipPreferences(context = context)
                                    .laboratoryScreenOnTooltipClosed(value = true)
                            }
                        }

                        // Tapping the banner hides it through the state action before opening
                        // LaboratoryActivity through the caller.
                        TransferBanner(
                            modifier = Modifier
                                .align(androidx.compose.ui.Alignment.BottomCenter)
                                .padding(bottom = 10.dp)
                        ) {
                            viewModel.onAction(TransferListAction.ShowLaboratoryBanner(false))
                            onStartActivity(Intent(context, LaboratoryActivity::class.java))
                        }
                    }
                }

                // The bottom buttons exist only under the ALL filter and only when the list is not
                // empty, since this sits in the non-empty branch.
                if (uiState.filter == TransferListFilter.ALL) {
                    // The primary button shows while anything is transferring, paused, failed or
                    // still remaining, and it is disabled while database inserts are in progress.
                    val isListEnable =
                        uiState.status.isTransferProcessing || uiState.status.isPaused ||
                                uiState.count.failCount > 0 || uiState.count.remainCount > 0
                    val isButtonEnable = !dbInserting
                    // The delete action is shown whenever there is any item, but it is enabled
                    // only when at least one has succeeded.
                    val isDeleteEnable = uiState.count.totalCount > 0
                    val isButtonStartVisible = uiState.count.successCount > 0
                    val isDownload = viewModel.transferMode == TransferMode.DOWNLOAD
                    // Checks run in priority order: paused or waiting, then processing, then
                    // failures. Example: a download that is processing with `failCount` 2 shows
                    // `transfer_pause`, because processing is tested before failures.
                    val resId =
                        if (uiState.status.isPaused || uiState.status.isWaiting) { // 멈춘 상태
                            if (isDownload) R.string.download_start else R.string.action_upload
                        } else if (uiState.status.isTransferProcessing) { // 전송상태
                            R.string.transfer_pause
                        } else if (uiState.count.failCount > 0) {
                            if (isDownload) R.string.retry_download else R.string.action_upload_again
                        } else {
                            if (isDownload) R.string.download_start else R.string.action_upload
                        }

                    TransferBottomButtons(
                        showPrimary = isListEnable,
                        primaryEnabled = isButtonEnable,
                        showDelete = isDeleteEnable,
                        deleteEnabled = isButtonStartVisible,
                        resId,
                        onPrimaryClick = {
                            if (uiState.status.isTransferProcessing) {
                                // `uiState` is read when the click happens, so the button acts on
                                // the current status rather than on the status when the button was
                                // composed.
                                viewModel.pauseAll(context)
                            } else if (viewModel.isNetworkAvailable(context)) {
                                viewModel.checkAndRetry(context, onShowVaultDialog)
                            } else {
                                // Without a network, the retry runs only through the dialog's
                                // success callback. It is the same `checkAndRetry` call that the
                                // online branch makes.
                                onShowDeviceNetworkStatusDialog { viewModel.checkAndRetry(context, onShowVaultDialog) }
                            }
                        },
                        onCancelClick = {
                            TransferNdsUtils.sendNdsEvent(viewModel.transferMode.ordinal, "cancel")
                            viewModel.onAction(TransferListAction.ShowCancelTransferDialog(true))
                        },
                        onDeleteClick = {
                            // clearList 완료 삭제
                            TransferNdsUtils.sendNdsEvent(viewModel.transferMode.ordinal, "clearList")
                            viewModel.deleteCompletedAll(viewModel.transferMode)
                        }
                    )
                }
            }

            when {
                // A `when` with no subject runs only the first true branch. While the progress
                // dialog flag is set, every later flag is ignored.
                uiState.showProgressDialog -> {
                    TransferProgressDialog(
                        onDismissRequest = {
                            viewModel.onAction(TransferListAction.ShowProgressDialog(false))
                        },
                    )
                }


                // This runs the caller's lambda from composition each time a recomposition reaches
                // this branch. The flag is not reset here.
                uiState.showServerStorageOverDialog -> {
                    // 서버용량 초과 팝업
                    onShowServerStorageOverDialog()
                }

                uiState.showCancelTransferDialog -> {
                    // Example: fail 2 and remain 3 give a count of 5. At 0 nothing is drawn, yet
                    // the flag stays set and still blocks the overwrite branch below.
                    val totalRemaining = uiState.count.failCount + uiState.count.remainCount
                    if (totalRemaining > 0) {
                        CancelTransferDialog(
                            count = totalRemaining,
                            onDismissRequest = {
                                viewModel.onAction(TransferListAction.ShowCancelTransferDialog(false))
                            },
                            onClickPositive = {
                                viewModel.onAction(TransferListAction.ShowCancelTransferDialog(false))
                                viewModel.cancelAndRemoveAll(context)
                            }
                        )
                    }
                }

                // `showOverwriteDialog` is read as a triple: show flag, whether to offer the
                // apply-to-all checkbox, and the conflicting item.
                uiState.showOverwriteDialog.first && uiState.showOverwriteDialog.third != null -> {
                    // Remembered at this call site, so the checkbox resets to unchecked each time
                    // this branch leaves and re-enters composition.
                    val isOverwriteAll = remember { mutableStateOf(false) }
                    // The condition above has already checked `third` for null before this `!!`.
                    val item = uiState.showOverwriteDialog.third!!
                    // When the checkbox is not offered, null is passed instead of its value. Each
                    // button closes the dialog first, then acts on this item alone or on all
                    // conflicts according to the checkbox. The all-item cancel and overwrite calls
                    // take the item's error code.
                    TransferOverwriteDialog(
                        item = item,
                        hasAllCheckBox = if (uiState.showOverwriteDialog.second) isOverwriteAll.value else null,
                        onClickCheckAll = { isOverwriteAll.value = !isOverwriteAll.value },
                        onDismissRequest = {
                            viewModel.onAction(TransferListAction.ShowOverwriteDialog(false))
                        },
                        onClickNegative = {
                            viewModel.onAction(TransferListAction.ShowOverwriteDialog(false))
                            if (isOverwriteAll.value) {
                                viewModel.cancelOverwriteAll(context, item.errorCode)
                            } else {
                                viewModel.cancelOverwrite(context, item.id)
                            }
                        },
                        onClickNeutral = {
                            viewModel.onAction(TransferListAction.ShowOverwriteDialog(false))
                            if (isOverwriteAll.value) {
                                viewModel.renameAndRetryAll(context)
                            } else {
                                viewModel.renameAndRetry(context, item)
                            }
                        },
                        onClickPositive = {
                            viewModel.onAction(TransferListAction.ShowOverwriteDialog(false))
                            if (isOverwriteAll.value) {
                                viewModel.overwriteAll(context, item.errorCode)
                            } else {
                                viewModel.overwrite(context, item.id)
                            }
                        },
                    )
                }
            }
        }
    }
}

// =====================
// Constants
// =====================
private const val CLOSE_TOOLTIP_LABORATORY_BANNER_MILLIS_SECOND = 3000L

/*
 * Builds the transfer screen: a top bar over a tab row and a horizontal pager with manual-upload,
 * auto-upload and download lists. The root composable takes every action as a callback and only
 * passes them down, so the host handles navigation and dialogs while this code decides which
 * callback each page receives. Pages are keyed by TransferNavItem ordinals, and the pager starts
 * at the ordinal of the requested item. Each page gets its own Hilt view model and an empty-state
 * view whose button either opens another activity or calls the list's filter callback. The
 * auto-upload and download pages also run host checks on each ON_RESUME.
 */
package com.naver.android.ndrive.ui.transfer.screen

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.design.components.CustomTabRow
import com.naver.android.ndrive.design.components.emptyView.ListEmptyView
import com.naver.android.ndrive.design.components.topAppBar.CustomTopBar
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.ui.setting.autoupload.SettingAutoUploadActivity
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.transfer.TransferListFilter
import com.naver.android.ndrive.ui.transfer.uploadPicker.UploadMediaPickActivity
import com.naver.android.ndrive.ui.transfer.viewModel.AutoUploadViewModel
import com.naver.android.ndrive.ui.transfer.viewModel.DownloadListViewModel
import com.naver.android.ndrive.ui.transfer.viewModel.ManualUploadListViewModel
import com.nhn.android.ndrive.R

/**
 * Root of the transfer screen; initialPage's ordinal becomes the pager's starting index, so it
 * should be one of the labelled items the pager counts, otherwise the index falls outside the page
 * range.
 */
@Composable
internal fun TransferMainScreen(
    modifier: Modifier = Modifier,
    initialPage: TransferNavItem,
    onFinish: () -> Unit,
    onCheckAndRetry: (TransferEntity, (Boolean) -> Unit, () -> Unit, (String) -> Unit) -> Unit,
    onStartActivity: (Intent) -> Unit,
    onStartFolderActivity: (TransferEntity) -> Unit,
    onStartStorageActivity: (TransferEntity) -> Unit,
    onStartPhotoViewerOrOpenFile: (TransferEntity) -> Unit,
    onStartPhotoViewerOrOpenDeviceMediaFile: (TransferEntity) -> Unit,
    onStartAutoUploadIfNeeded: (onStart: () -> Unit, onCancel: () -> Unit) -> Unit,
    onShowVaultDialog: (onConfirm: () -> Unit) -> Unit,
    onShowDeviceNetworkStatusDialog: (onConfirm: () -> Unit) -> Unit,
    onShowDeviceNetworkStatusDialogForAutoUpload: (onConfirm: () -> Unit) -> Unit,
    onShowSeverStorageOverDialog: () -> Unit,
    onShowSizeExceededForUploadDialog: () -> Unit,
    onShowDownloadFetchFailDialogIfNeeded: () -> Unit,
) {
    // Read once from the composition and threaded down to the helpers that build Intents for other
    // activities.
    val context = LocalContext.current
    // Only items with a tab label are shown as pages
    val pageCount = remember {
        // For example, if three entries carry a labelId, pageCount is 3 and the valid page indices
        // are 0 to 2; remember keeps the count fixed for the life of this composable.
        TransferNavItem.entries.count { it.labelId != null }
    }
    // The page-count lambda returns the remembered value, and the same PagerState drives both the
    // tab row and the pager, so tapping a tab and swiping stay in step.
    val pagerState = rememberPagerState(
        initialPage = initialPage.ordinal,
        pageCount = { pageCount },
    )
    // The Scaffold reports the top bar's height as contentPadding, which the content must apply or
    // the list would draw beneath the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            SettingsTopBar(
                onFinish = onFinish,
                onStartActivity = onStartActivity,
                context = context,
            )
        },
    ) { contentPadding ->
        TransferMainContent(
            pagerState = pagerState,
            onCheckAndRetry = onCheckAndRetry,
            onStartActivity = onStartActivity,
            onStartFolderActivity = onStartFolderActivity,
            onStartPhotoViewerOrOpenFile = onStartPhotoViewerOrOpenFile,
            onShowVaultDialog = onShowVaultDialog,
            onShowDeviceNetworkStatusDialog = onShowDeviceNetworkStatusDialog,
            onShowSeverStorageOverDialog = onShowSeverStorageOverDialog,
            onShowSizeExceededForUploadDialog = onShowSizeExceededForUploadDialog,
            onStartAutoUploadIfNeeded = onStartAutoUploadIfNeeded,
            context = context,
            onShowDeviceNetworkStatusDialogForAutoUpload = onShowDeviceNetworkStatusDialogForAutoUpload,
            onShowDownloadFetchFailDialogIfNeeded = onShowDownloadFetchFailDialogIfNeeded,
            onStartStorageActivity = onStartStorageActivity,
            onStartPhotoViewerOrOpenDeviceMediaFile = onStartPhotoViewerOrOpenDeviceMediaFile,
            contentPadding = contentPadding,
        )
    }
}

@Composable
private fun SettingsTopBar(onFinish: () -> Unit, onStartActivity: (Intent) -> Unit, context: Context) {
    // Horizontal padding is applied before statusBarsPadding, so the bar keeps its side insets and
    // also sits below the system status bar.
    CustomTopBar(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .statusBarsPadding(),
        leadingIconRes = R.drawable.mobile_icon_24_close_b,
        titleRes = R.string.settings_up_down_title,
        onLeadingClick = { onFinish() },
        trailingIconRes = R.drawable.mobile_icon_24_setting,
        onTrailingClick = { onStartActivity(SettingActivity.createIntent(context, "focus_mobile_network")) },
    )
}

/**
 * Lays out the tabs and pages; every page shares the same pagerState, and each page picks which
 * host callbacks its list receives.
 */
@Composable
private fun TransferMainContent(
    pagerState: PagerState,
    onCheckAndRetry: (TransferEntity, (Boolean) -> Unit, () -> Unit, (String) -> Unit) -> Unit,
    onStartActivity: (Intent) -> Unit,
    onStartFolderActivity: (TransferEntity) -> Unit,
    onStartPhotoViewerOrOpenFile: (TransferEntity) -> Unit,
    onShowVaultDialog: (onConfirm: () -> Unit) -> Unit,
    onShowDeviceNetworkStatusDialog: (onConfirm: () -> Unit) -> Unit,
    onShowSeverStorageOverDialog: () -> Unit,
    onShowSizeExceededForUploadDialog: () -> Unit,
    onStartAutoUploadIfNeeded: (onStart: () -> Unit, onCancel: () -> Unit) -> Unit,
    context: Context,
    onShowDeviceNetworkStatusDialogForAutoUpload: (onConfirm: () -> Unit) -> Unit,
    onShowDownloadFetchFailDialogIfNeeded: () -> Unit,
    onStartStorageActivity: (TransferEntity) -> Unit,
    onStartPhotoViewerOrOpenDeviceMediaFile: (TransferEntity) -> Unit,
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier.padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Uses the same labelId filter as pageCount, so the tab count matches the page count and
        // the tabs follow the enum's declaration order.
        CustomTabRow(
            pagerState = pagerState,
            titleIds = TransferNavItem.entries.mapNotNull { it.labelId },
        )
        HorizontalPager(
            state = pagerState,
        ) { page ->
            // The page is chosen from the pager's page index, so while swiping every visible page
            // renders its own tab's list. Page numbers are matched
            // against TransferNavItem ordinals, which holds only while the labelled items come
            // first and in declaration order; an ordinal with no branch renders an empty page.
            when (page) {
                TransferNavItem.MANUAL_UPLOAD.ordinal -> {
                    // The retry lambda forwards its four arguments to the host unchanged; the list
                    // supplies the retry, cancel and encrypt-error handlers that the host calls
                    // back.
                    TransferListScreen(
                        viewModel = hiltViewModel<ManualUploadListViewModel>(),
                        onCheckAndRetry = { item, retryTransfer, cancelRetry, updateEncryptError ->
                            onCheckAndRetry(item, retryTransfer, cancelRetry, updateEncryptError)
                        },
                        onStartActivity = onStartActivity,
                        onStartFolderActivity = onStartFolderActivity,
                        onStartPhotoViewerOrOpenFile = onStartPhotoViewerOrOpenFile,
                        onShowVaultDialog = onShowVaultDialog,
                        onShowDeviceNetworkStatusDialog = onShowDeviceNetworkStatusDialog,
                        onShowServerStorageOverDialog = onShowSeverStorageOverDialog,
                        onShowSizeExceededForUploadDialog = onShowSizeExceededForUploadDialog,
                        emptyView = { filter, onUpdateFilter ->
                            UploadEmptyView(onStartActivity, context, filter) { onUpdateFilter() }
                        },
                    )
                }

                TransferNavItem.AUTO_UPLOAD.ordinal -> {
                    // Held in a val because the resume effect and the list must share the same
                    // view model instance.
                    val autoUploadViewModel = hiltViewModel<AutoUploadViewModel>()

                    // Registered only while this page is composed, so it fires on each resume of
                    // the host lifecycle while the auto-upload page is on screen; the host picks
                    // the path, and its second callback, named onCancel, calls retryAll.
                    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                        onStartAutoUploadIfNeeded(
                            { startAutoUpload(autoUploadViewModel, context) },
                            { retryAllTransfers(autoUploadViewModel, context) },
                        )
                    }

                    // Differs from the manual-upload page only in its view model, its empty view
                    // and its use of the auto-upload variant of the network-status dialog.
                    TransferListScreen(
                        viewModel = autoUploadViewModel,
                        onCheckAndRetry = { item, retryTransfer, cancelRetry, updateEncryptError ->
                            onCheckAndRetry(item, retryTransfer, cancelRetry, updateEncryptError)
                        },
                        onStartActivity = onStartActivity,
                        onStartFolderActivity = onStartFolderActivity,
                        onStartPhotoViewerOrOpenFile = onStartPhotoViewerOrOpenFile,
                        onShowVaultDialog = onShowVaultDialog,
                        onShowDeviceNetworkStatusDialog = onShowDeviceNetworkStatusDialogForAutoUpload,
                        onShowServerStorageOverDialog = onShowSeverStorageOverDialog,
                        onShowSizeExceededForUploadDialog = onShowSizeExceededForUploadDialog,
                        emptyView = { filter, onUpdateFilter ->
                            AutoUploadEmptyView(onStartActivity, context, filter) { onUpdateFilter() }
                        },
                    )
                }

                TransferNavItem.DOWNLOAD.ordinal -> {
                    // While the download page is composed, every resume lets the host decide
                    // whether to show the fetch-failure dialog.
                    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                        onShowDownloadFetchFailDialogIfNeeded()
                    }

                    // The download list sends folder taps to onStartStorageActivity and file opens
                    // to the device-media variant, whereas both upload pages use the folder and
                    // photo-viewer callbacks.
                    TransferListScreen(
                        viewModel = hiltViewModel<DownloadListViewModel>(),
                        onCheckAndRetry = { item, retryTransfer, cancelRetry, updateEncryptError ->
                            onCheckAndRetry(item, retryTransfer, cancelRetry, updateEncryptError)
                        },
                        onStartActivity = onStartActivity,
                        onStartFolderActivity = onStartStorageActivity,
                        onStartPhotoViewerOrOpenFile = onStartPhotoViewerOrOpenDeviceMediaFile,
                        onShowVaultDialog = onShowVaultDialog,
                        onShowDeviceNetworkStatusDialog = onShowDeviceNetworkStatusDialog,
                        onShowServerStorageOverDialog = onShowSeverStorageOverDialog,
                        onShowSizeExceededForUploadDialog = onShowSizeExceededForUploadDialog,
                        emptyView = { filter, onUpdateFilter ->
                            DownloadEmptyView(onStartActivity, context, filter) { onUpdateFilter() }
                        },
                    )
                }
            }
        }
    }
}

private fun startAutoUpload(
    autoUploadViewModel: AutoUploadViewModel,
    context: Context,
) {
    // Thin wrapper so the resume effect's start callback reads as one call; passes the context
    // through to the view model.
    autoUploadViewModel.setReadyStateAndStart(context)
}

private fun retryAllTransfers(
    autoUploadViewModel: AutoUploadViewModel,
    context: Context,
) {
    // Used as the onCancel path of onStartAutoUploadIfNeeded; it asks the view model to retry all
    // transfers using the given context.
    autoUploadViewModel.retryAll(context)
}

/**
 * Text and action depend on the filter: with ALL it shows the generic upload title and
 * description, and its button opens the media picker. With any other filter it shows that filter's
 * own emptyTitleId, no description and a view-all button that calls onUpdateFilter.
 */
@Composable
private fun UploadEmptyView(
    onStartActivity: (Intent) -> Unit,
    context: Context,
    filter: TransferListFilter,
    onUpdateFilter: () -> Unit,
) {
    ListEmptyView(
        imageRes = R.drawable.no_upload_history,
        titleRes = if (filter != TransferListFilter.ALL) {
            filter.emptyTitleId
        } else {
            R.string.upload_empty_title
        },
        descriptionRes = if (filter == TransferListFilter.ALL) {
            R.string.upload_empty_desc
        } else {
            // A null descriptionRes is passed when a filter is active, leaving only the title and
            // the button.
            null
        },
        buttonTextRes = if (filter == TransferListFilter.ALL) {
            R.string.upload_empty_button
        } else {
            R.string.view_alllist
        },
        onClickButton = {
            if (filter == TransferListFilter.ALL) {
                // Only reached under the ALL filter, where an empty list means nothing has been
                // uploaded yet.
                onStartActivity(UploadMediaPickActivity.createIntent(context))
            } else {
                // Under a narrower filter the button hands control back to the list through its
                // filter callback instead of leaving the screen.
                onUpdateFilter()
            }
        },
    )
}

/**
 * Title, description and button text stay the same for every filter; only the click action
 * changes, opening the auto-upload settings under ALL and calling onUpdateFilter otherwise.
 */
@Composable
private fun AutoUploadEmptyView(
    onStartActivity: (Intent) -> Unit,
    context: Context,
    filter: TransferListFilter,
    onUpdateFilter: () -> Unit,
) {
    ListEmptyView(
        imageRes = R.drawable.no_upload_history,
        titleRes = R.string.upload_empty_title,
        descriptionRes = R.string.autoupload_empty_title,
        buttonTextRes = R.string.autoupload_option,
        onClickButton = {
            if (filter == TransferListFilter.ALL) {
                // Opens the auto-upload settings screen so the user can enable or adjust auto
                // upload from the empty list.
                onStartActivity(SettingAutoUploadActivity.createIntent(context))
            } else {
                onUpdateFilter()
            }
        },
    )
}

/**
 * Like the auto-upload view, its text is fixed and only the button action depends on the filter:
 * ALL opens StorageActivity, and any other filter calls onUpdateFilter.
 */
@Composable
private fun DownloadEmptyView(
    onStartActivity: (Intent) -> Unit,
    context: Context,
    filter: TransferListFilter,
    onUpdateFilter: () -> Unit,
) {
    ListEmptyView(
        imageRes = R.drawable.no_download_files,
        titleRes = R.string.download_empty_title,
        descriptionRes = R.string.download_empty_desc,
        buttonTextRes = R.string.go_storage,
        onClickButton = {
            if (filter == TransferListFilter.ALL) {
                // Under ALL the button sends the user to storage, which is also where this page
                // routes folder taps through onStartStorageActivity.
                onStartActivity(StorageActivity.createIntent(context))
            } else {
                onUpdateFilter()
            }
        },
    )
}

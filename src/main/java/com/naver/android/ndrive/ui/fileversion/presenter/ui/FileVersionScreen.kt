/*
 * Renders the version history screen for one file and carries out the view model's one-shot
 * actions. It collects the view model's state to draw an app bar, an optional thumbnail header,
 * the paged version list, a guide text, the restore dialog and a progress indicator. Side effects
 * leave the composition: image versions open in the photo viewer through a fetcher registered with
 * ItemFetchManager, and other files open in the document viewer. Downloads go through
 * DownloadManager after a network check. A successful restore shows a toast, sets the activity
 * result to OK and removes the old preview from Coil's caches.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.paging.PagingData
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.dpToPx
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.folder.FileVersionItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.design.components.Progress
import com.naver.android.ndrive.design.components.topAppBar.AppbarView
import com.naver.android.ndrive.design.debug.AppPreview
import com.naver.android.ndrive.design.debug._PreviewTools
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.transfer.manager.DownloadManager
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportDocument
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportImage
import com.naver.android.ndrive.ui.fileversion.presenter.compose.FileRestoreDialog
import com.naver.android.ndrive.ui.fileversion.presenter.compose.FileVersionListView
import com.naver.android.ndrive.ui.fileversion.presenter.compose.ThumbnailView
import com.naver.android.ndrive.ui.fileversion.presenter.model.DownloadInfo
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionSideEffect
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState
import com.naver.android.ndrive.ui.fileversion.presenter.model.PreviewInfo
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.naver.android.ndrive.ui.viewer.DocumentFileVersionParams
import com.naver.android.ndrive.ui.viewer.DocumentViewerActivity
import com.naver.android.ndrive.utils.SettingsUtils
import com.rennedex.mybox.base.common.util.toExt
import com.rennedex.mybox.base.common.util.toast
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun FileVersionScreen(model: FileVersionViewModel = hiltViewModel<FileVersionViewModel>()) {
    val context = LocalContext.current
    val state by model.collectAsState()
    // This scope belongs to the composition, so the disk cache removal launched by coilCacheClear
    // is cancelled if the screen leaves composition before it runs.
    val coroutineScope = rememberCoroutineScope()

    // Each side effect is handled once as it arrives; state changes alone never open viewers or
    // start downloads.
    model.collectSideEffect { sideEffect ->
        when (sideEffect) {
            is FileVersionSideEffect.OnPreview -> {
                Nds.event("FileVersion", "nor", "viewer")
                // The choice rests only on the file name. Names the image check accepts go to the
                // photo viewer, and every other name goes to the document viewer with the
                // version's download info.
                if (sideEffect.previewInfo.name.isFileVersionSupportImage()) {
                    openPhotoPreview(context, sideEffect.previewInfo)
                } else {
                    openDocumentViewer(context, sideEffect.previewInfo.downloadInfo)
                }
            }
            is FileVersionSideEffect.OnDownload -> startDownload(context, sideEffect.downloadInfo)
            is FileVersionSideEffect.Toast -> context.toast(sideEffect.resId)
            is FileVersionSideEffect.RestoreSuccess -> {
                // The toast is built here rather than through context.toast so its gravity can be
                // set: bottom, with a 40 dp offset converted to pixels.
                Toast.makeText(context, R.string.toast_restore_complete, Toast.LENGTH_SHORT)
                    .apply {
                        setGravity(Gravity.BOTTOM, 0, dpToPx(40))
                    }.show()

                // The result is set only when the context is an Activity; otherwise no OK result
                // is reported to the caller.
                if (context is Activity) {
                    context.setResult(Activity.RESULT_OK)
                }

                // Cache entries are removed by the original preview URL, so that URL no longer
                // returns the pre-restore image from Coil's memory or disk cache.
                coilCacheClear(context, sideEffect.originalPreviewUrl, coroutineScope)
            }
        }
    }

    val fileInfo = state.fileInfo
    val fileRestoreDialog = state.fileRestoreDialog
    FileVersionView(fileInfo, state.fileVersionPagingData)
    FileRestoreDialog(fileRestoreDialog)
    Progress(state.isLoading)
}

@AppPreview
@Composable
fun PreviewFileVersionView() {
    val pagingData =
        PagingData.from(
            (0 until listOf(3, 10).random()).map {
                FileVersionState.FileVersion(it.toString(), _PreviewTools._nickname, _PreviewTools._date)
            },
        )
    val fileVersionPagingData = MutableStateFlow(pagingData)
    val filename = _PreviewTools._filename

    AppTheme {
        Surface {
            FileVersionView(
                fileInfo = FileVersionState.FileInfo(filename, filename.toExt()) {},
                fileVersionPagingData = fileVersionPagingData
            )
        }
    }
}

fun coilCacheClear(
    context: Context,
    url: String,
    scope: CoroutineScope
) {
    // Memory removal runs at once on the calling thread, while disk removal is launched on IO in
    // the given scope. Either step is skipped when the loader has no such cache.
    val imageLoader = SingletonImageLoader.get(context)
    imageLoader.memoryCache?.remove(MemoryCache.Key(url))
    scope.launch(Dispatchers.IO) {
        imageLoader.diskCache?.remove(url)
    }
}

@Composable
private fun FileVersionView(
    fileInfo: FileVersionState.FileInfo,
    fileVersionPagingData: Flow<PagingData<FileVersionState.FileVersion>>
) {
    val context = LocalContext.current

    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // This check uses the document test on the file name, not the image test that the preview side
    // effect uses.
    val isSupportedDocument = fileInfo.filename.isFileVersionSupportDocument()
    // The thumbnail header is hidden in landscape or for document files
    val verticalMode = isLandscape || isSupportedDocument

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back finishes the hosting activity only when the context is an Activity; otherwise the
        // tap does nothing.
        AppbarView(
            stringResource(R.string.file_version),
            { (context as? Activity)?.finish() }
        )

        // With no header, the list starts directly under the app bar.
        if (!verticalMode) {
            ThumbnailView(fileInfo)
            HorizontalDivider(thickness = 8.dp, color = AppTheme.colorScheme.componentSub)
        }

        // The same verticalMode flag that hides the header is passed to the list.
        FileVersionListView(fileVersionPagingData, fileInfo, verticalMode)

        HorizontalDivider(thickness = 0.5.dp)

        Text(
            text = stringResource(id = R.string.guide_file_version),
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 14.dp
            ),
            style = AppTheme.typography.info1.copy(
                color = AppTheme.colorScheme.fontSub
            )
        )
    }
}

private fun openDocumentViewer(context: Context, downloadInfo: DownloadInfo) {
    // The viewer gets the resource key plus the version's resource type, file name and size, so it
    // opens this version rather than the current file.
    DocumentViewerActivity.start(
        context,
        downloadInfo.resourceKey,
        fileVersionParams = DocumentFileVersionParams(
            downloadInfo.versionResourceType,
            downloadInfo.filename,
            downloadInfo.size
        )
    )
}

private fun openPhotoPreview(context: Context, previewInfo: PreviewInfo) {
    // The fetcher is registered under FILE_VERSION_PHOTO before the viewer starts, and that same
    // instance is handed to the viewer.
    val fetcher = FileVersionItemFetcher(previewInfo.toFetcherItem())
    ItemFetchManager.getInstance().addFetcher(ItemFetchManager.ItemType.FILE_VERSION_PHOTO, fetcher)
    PhotoViewerActivity.startActivity(context, fetcher)
}

private fun startDownload(context: Context, downloadInfo: DownloadInfo) {
    // Downloads need a FragmentActivity. With any other context this returns silently, and nothing
    // is shown.
    if (context !is FragmentActivity) return
    val isNetworkAvailable = SettingsUtils.isNetworkAvailable(context)

    val propStat = PropStat().apply {
        resourceKey = downloadInfo.resourceKey
        // The href field carries the file name taken from the download info.
        href = downloadInfo.filename
        fileSize = downloadInfo.size
        versionResourceType = downloadInfo.versionResourceType.toTransferResourceType()
    }

    if (isNetworkAvailable) {
        downloadFile(context, propStat)
    } else {
        // When offline, a network dialog is shown. Its callback calls downloadFile directly
        // without checking the network again.
        SettingsUtils.showDeviceNetworkStatusDialog(context, false) {
            retryDownload(context, propStat)
        }
    }
}

private fun downloadFile(context: Context, propStat: PropStat) {
    Nds.event("FileVersion", "nor", "download")
    // The download event is logged before each start, including retries. The completion callback
    // opens the transfer screen on its download tab.
    DownloadManager.start(context, propStat) {
        openTransferScreen(context)
    }
}

private fun openTransferScreen(context: Context) {
    (context as FragmentActivity).startActivity(
        TransferMainActivity.createIntent(context, TransferNavItem.DOWNLOAD)
    )
}

private fun retryDownload(context: Context, propStat: PropStat) {
    // A retry repeats the normal download path with the same PropStat, so it logs another download
    // event.
    downloadFile(context, propStat)
}

private fun PreviewInfo.toFetcherItem(): FileVersionItemFetcher.FileVersionItem {
    // This copies the preview URL, name, live-motion flag and download info into a fetcher item,
    // converting the resource type to its transfer counterpart.
    return FileVersionItemFetcher.FileVersionItem(
        imageUrl = previewUrl,
        name = name,
        downloadInfo = FileVersionItemFetcher.FileVersionItem.DownloadInfo(
            resourceKey = downloadInfo.resourceKey,
            versionResourceType = downloadInfo.versionResourceType.toTransferResourceType(),
            filename = downloadInfo.filename,
            size = downloadInfo.size
        ),
        isLiveMotion = isLiveMotion
    )
}

// Falls back to the plain resource type when no transfer type of the same name exists
private fun FileVersionEntity.VersionResourceType.toTransferResourceType(): TransferEntity.VersionResourceType {
    // valueOf matches constant names exactly, including case, and throws for any other name.
    // runCatching turns that exception into the resource default.
    return runCatching {
        TransferEntity.VersionResourceType.valueOf(this.name)
    }.getOrDefault(TransferEntity.VersionResourceType.resource)
}

/*
 * Sets the hide popup state only when the current item can be hidden; each guard returns early and
 * leaves the state untouched.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.compose.runtime.MutableState
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface

suspend fun PhotoViewerActivity.showPhotoHidePopupIfNeeded(
    hidePopupState: MutableState<Boolean>,
    value: Boolean,
) {
    if (fetcherViewModel.isFetcherInitializedNot()) {
        return
    }

    // Guard order matters: the fetcher must be initialized before this item is read.
    val item = fetcherViewModel.fetcher.getItem(fetcherViewModel.currentFetcherPosition)

    if (fetcherViewModel.isNonDownloadableReadOnlyUrlSharedItem(item)) {
        return
    }

    if (fetcherViewModel.isDeviceFile()) {
        return
    }

    if (fetcherViewModel.isHidden) {
        return
    }

    // Items flagged isVault, linkRootFile or isShared, and any CleanupBaseModelInterface, are
    // skipped.
    if (item is PropStat && item.isVault) {
        return
    }

    if (item is CleanupBaseModelInterface) {
        return
    }

    if (item is PropStat && item.linkRootFile) {
        return
    }

    if (item is PropStat && item.isShared(NaverNDriveApplication.context)) {
        return
    }

    // Drive-type fetchers are skipped even for items that pass every check above.
    if (ItemFetchManager.isDriveType(fetcherViewModel.fetcher.type)) {
        return
    }

    PhotoViewerActivity.setHidePopupState(hidePopupState, value)
}

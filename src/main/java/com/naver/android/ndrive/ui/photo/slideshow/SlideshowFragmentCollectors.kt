package com.naver.android.ndrive.ui.photo.slideshow

import androidx.core.view.isVisible
import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress
import kotlinx.coroutines.flow.FlowCollector

/**
 * A tap on the dimmed area (the popup flag turning false) removes the hide-photo tooltip that
 * put the dim there.
 */
internal fun showPopupCollector(fragment: SlideshowFragment): suspend (Boolean) -> Unit = { show ->
    if (!show && fragment.isSlidePopupShowing()) {
        updatePhotoHideTooltip(fragment, false)
    }
}

/**
 * The hide-photo tutorial is shown once, by the page on screen only.
 */
internal fun slidePopupCollector(fragment: SlideshowFragment): suspend (Boolean) -> Unit = { show ->
    if (fragment.isResumed) {
        showHideTooltipPopup(fragment, show)
    }
}

/**
 * Colors arrive one file at a time; the background follows once the photo on screen has its own.
 */
internal fun colorMapCollector(fragment: SlideshowFragment) = FlowCollector<Map<Long, Int>> { colorMap ->
    val fileIdx = fragment.viewModel.getFileIdx(fragment.binding.progressBar.currentProgress)
    colorMap[fileIdx]?.let { fragment.applyBackgroundColor(it) }
}

/**
 * The page that becomes current shows its title again for a while.
 */
internal fun currentPageKeyCollector(fragment: SlideshowFragment) = FlowCollector<Long> { key ->
    showTitleIfCurrent(fragment, key)
}

internal fun showTitleCollector(fragment: SlideshowFragment) = FlowCollector<Long> { key ->
    showTitleIfCurrent(fragment, key)
}

private fun showTitleIfCurrent(fragment: SlideshowFragment, key: Long) {
    if (key != fragment.viewModel.slideKey) {
        return
    }
    fragment.updateTitle()
    fragment.binding.groupSlideTitle.isVisible = true
    fragment.hideTitleWithDelay()
}

/**
 * Hidden photos leave the slideshow; with none left the slideshow ends.
 */
internal fun onHidePhotoSuccessCollector(fragment: SlideshowFragment): suspend (Pair<Int, List<Long>>) -> Unit = { result ->
    MessageProgress.hide()
    result.second.forEach { fileIdx ->
        fragment.viewModel.removeItem(fileIdx)
        fragment.adapter.removeItem(fileIdx)
    }
    HiddenSnackBarUtil.showHide(fragment.binding.snackbarContainer, result.first, result.second.size)
    val itemCount = fragment.viewModel.itemCount
    if (itemCount <= 0) {
        fragment.finishWithNoPhoto()
    } else {
        fragment.binding.progressBar.numOfProgressSteps = itemCount
    }
}

internal fun onHidePhotoErrorCollector(fragment: SlideshowFragment): suspend (Int) -> Unit = { errorCode ->
    MessageProgress.hide()
    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
}

/**
 * The server's reason is a code name such as "TOO_MANY_FILES"; a numeric one maps to its message,
 * any other gives the unknown-error toast.
 */
internal fun onSetHiddenPhotoErrorCollector(fragment: SlideshowFragment): suspend (String) -> Unit = { errorReason ->
    MessageProgress.hide()
    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorReason.toIntOrNull() ?: -1)
}

/*
 * Applies a removal result: drops the first removed key from the item list and pages, resizes the
 * progress bar, and shows a snackbar with the result's first value and the removed count.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.ui.dialog.MessageProgress

internal class SlideshowRemovedItemsHandler(
    private val fragment: SlideshowFragment,
) {
    suspend fun handle(result: Pair<Int, List<Long>>) {
        MessageProgress.hide()
        val removedItems = result.second
        val container = fragment.binding.snackbarContainer
        if (container != null) {
            removedItems.firstOrNull()?.let { photoEntityKey ->
                fragment.itemList.removeItem(photoEntityKey)
                fragment.pages.removeItem(photoEntityKey)
                val itemCount = fragment.pages.itemCount
                fragment.updateItemCount(fragment.pages.itemCount)

                // With no pages left the resize is skipped; a change such as 5 to 4 pages sets 4
                // steps.
                if (itemCount <= 0) {
                    return@let
                } else if (itemCount != fragment.binding.progressBar.numberOfProgressSteps) {
                    fragment.binding.progressBar.setNumOfProgressSteps(itemCount)

                    // A running bar, or a pause button tagged false, takes updateStartProcess;
                    // otherwise the bar is started.
                    if (fragment.binding.progressBar.isRunning || fragment.binding.btnPause.tag == false) {
                        fragment.binding.progressBar.updateStartProcess()
                    } else {
                        fragment.binding.progressBar.start()
                    }
                }
            }

            HiddenSnackBarUtil.showHide(container, result.first, result.second.size)

            fragment.updateControls()
        }
    }
}

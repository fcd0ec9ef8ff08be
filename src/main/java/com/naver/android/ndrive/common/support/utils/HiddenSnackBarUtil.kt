/*
 * Shows the result of hiding or unhiding photos as a snackbar. Both functions pick among complete,
 * partial and failed messages by comparing the two counts.
 */
package com.naver.android.ndrive.common.support.utils

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object HiddenSnackBarUtil {

    private fun openHiddenPhotos(view: View, clicked: View) {
        AutoAlbumActivity.startHiddenPhoto(view.context)
    }

    /**
     * Equal counts, including 0 of 0, count as complete and add an action that opens the
     * hidden-photo album. Otherwise a positive total shows the success and total counts as text,
     * and anything else shows the failure message.
     */
    @JvmStatic fun showHide(rootView: View, successCount: Int, totalCount: Int) {
        if (successCount == totalCount) {
            SnackbarUtils.make(
                rootView,
                rootView.context.getString(R.string.toast_hide_complete),
            ).apply {
                setAction(R.string.toast_hide_action) {
                    openHiddenPhotos(rootView, it)
                }
            }.show()
        } else if (totalCount > 0) {
            SnackbarUtils.make(
                rootView,
                rootView.context.getString(R.string.toast_hide_message, successCount.toString(), totalCount.toString()),
            ).show()
        } else {
            SnackbarUtils.make(
                rootView,
                rootView.context.getString(R.string.toast_hide_failed),
            ).show()
        }
    }

    /**
     * Same choice as showHide, except that the complete message has no action and the failure case
     * reuses the hide-failed string.
     */
    @JvmStatic fun showUnHide(rootView: View, successCount: Int, totalCount: Int) {
        if (successCount == totalCount) {
            SnackbarUtils.make(
                rootView,
                rootView.context.getString(R.string.toast_unhide_complete),
            ).show()
        } else if (totalCount > 0) {
            SnackbarUtils.make(
                rootView,
                rootView.context.getString(R.string.toast_unhide_message, successCount.toString(), totalCount.toString()),
            ).show()
        } else {
            SnackbarUtils.make(
                rootView,
                rootView.context.getString(R.string.toast_hide_failed),
            ).show()
        }
    }
}

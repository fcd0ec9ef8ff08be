/*
 * Shows a snackbar that sums up a delete, with an optional action that opens the trash screen. The
 * two public overloads differ only in whether the trash is opened from a fragment or from an
 * activity. Both feed the private show, which picks the message and decides whether the action
 * appears.
 */
package com.naver.android.ndrive.common.support.utils

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.trash.TrashActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object DeleteSnackbarUtils {
    @JvmStatic
    fun show(
        fragment: Fragment,
        view: View,
        deleteCount: Int,
        failCount: Int,
        supressActionButton: Boolean = false,
    ) {
        show(
            view = view,
            deleteCount = deleteCount,
            failCount = failCount,
            supressActionButton = supressActionButton,
            onActionButtonClickListener = { openTrashFromFragment(fragment, it) },
        )
    }

    @JvmStatic
    fun show(
        activity: BaseActivity,
        view: View,
        deleteCount: Int,
        failCount: Int,
        supressActionButton: Boolean = false,
    ) {
        show(
            view = view,
            deleteCount = deleteCount,
            failCount = failCount,
            supressActionButton = supressActionButton,
            onActionButtonClickListener = { openTrashFromActivity(activity, it) },
        )
    }

    /**
     * Cases are tested in order. No failures gives the complete message, and no successes gives
     * the cannot-delete message with the action never shown. A mix gives the partial message; for
     * 3 deleted and 2 failed, the partial string receives total 5 and 3. Both counts at zero fall
     * into the first case.
     */
    private fun show(
        view: View,
        deleteCount: Int,
        failCount: Int,
        supressActionButton: Boolean,
        onActionButtonClickListener: View.OnClickListener,
    ) {
        val text: String
        val isShowActionButton: Boolean = when {
            failCount <= 0 -> {
                text = ResourceUtils.getString(R.string.dialog_message_delete_complete, deleteCount)
                !supressActionButton
            }
            deleteCount <= 0 -> {
                text = ResourceUtils.getString(R.string.dialog_message_cannotdelete, failCount)
                false
            }
            else -> {
                text = ResourceUtils.getString(R.string.dialog_message_deletepartly_complete, failCount + deleteCount, deleteCount)
                !supressActionButton
            }
        }
        SnackbarUtils.make(view, text).apply {
            if (isShowActionButton) {
                setAction(R.string.action_checktrash, onActionButtonClickListener)
            }
        }.show()
    }

    /**
     * The clicked view is ignored; only the fragment is used to start the trash screen.
     */
    private fun openTrashFromFragment(fragment: Fragment, view: View) {
        TrashActivity.startActivity(fragment)
    }

    private fun openTrashFromActivity(activity: BaseActivity, view: View) {
        TrashActivity.startActivity(activity)
    }
}

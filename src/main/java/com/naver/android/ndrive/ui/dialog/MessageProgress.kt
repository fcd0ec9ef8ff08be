/*
 * Keeps at most one message progress dialog on screen app-wide through a single shared reference,
 * which `show` sets and `hide` clears.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.naver.android.ndrive.ui.dialog.MessageProgressDialogFragment.Companion.EXTRA_MESSAGE
import com.naver.android.ndrive.ui.dialog.MessageProgressDialogFragment.Companion.TAG

object MessageProgress {
    private var dialog: MessageProgressDialogFragment? = null

    /**
     * A second call while one is already added or pending is ignored, even with a different message.
     */
    fun show(fragmentManager: FragmentManager, @StringRes messageResId: Int) {
        if (dialog?.let { it.isAdded || it.fragmentManager != null } == true) {
            return
        }

        dialog = MessageProgressDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_MESSAGE to messageResId
            )
            show(fragmentManager, TAG)
        }
    }

    fun hide() {
        // Allowing state loss lets `hide` dismiss the dialog even after the host has saved its
        // state; clearing the reference lets the next `show` create a new dialog.
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}

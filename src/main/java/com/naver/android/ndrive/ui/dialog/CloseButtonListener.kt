/*
 * Forwards a click on the dialog's close control to the caller's optional close listener, then
 * dismisses the fragment.
 */
package com.naver.android.ndrive.ui.dialog

import android.view.View
import com.naver.android.ndrive.core.dialog.DialogContext

internal class CloseButtonListener(
    private val dialogContext: DialogContext,
    private val fragment: VideoPlayerAlertDialogFragment,
    private val listeners: VideoPlayerAlertDialogFragment.DialogClickListeners
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listeners.closeClickListener?.onClick(v)
        // Runs even when no close listener is set, so the dialog closes either way.
        fragment.dismiss()
    }
}

/*
 * Forwards a click on the dialog's negative button to the caller's optional negative listener,
 * then dismisses the fragment.
 */
package com.naver.android.ndrive.ui.dialog

import android.view.View
import com.naver.android.ndrive.core.dialog.DialogContext

internal class NegativeButtonListener(
    private val dialogContext: DialogContext,
    private val fragment: VideoPlayerAlertDialogFragment,
    private val listeners: VideoPlayerAlertDialogFragment.DialogClickListeners
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listeners.negativeClickListener?.onClick(v)
        // The callback runs before dismissal and the dialog closes even if no listener is set.
        fragment.dismiss()
    }
}

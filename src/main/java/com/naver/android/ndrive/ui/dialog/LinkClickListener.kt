/*
 * Forwards a click on the dialog's link to the caller's optional link listener.
 */
package com.naver.android.ndrive.ui.dialog

import android.view.View
import com.naver.android.ndrive.core.dialog.DialogContext

internal class LinkClickListener(
    private val dialogContext: DialogContext,
    private val fragment: VideoPlayerAlertDialogFragment,
    private val listeners: VideoPlayerAlertDialogFragment.DialogClickListeners
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Unlike the button listeners, this one does not dismiss the fragment, so the dialog stays
        // open after the link is tapped.
        listeners.linkClickListener?.onClick(v)
    }
}

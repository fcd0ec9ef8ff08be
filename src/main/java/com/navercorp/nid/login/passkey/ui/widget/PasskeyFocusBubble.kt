package com.navercorp.nid.login.passkey.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.navercorp.nid.login.databinding.PasskeyFocusBubbleBinding

/**
 * A speech bubble over the passkey button that points the user to it. With dismissOnOutsideTouch,
 * a touch anywhere else closes it.
 */
class PasskeyFocusBubble @JvmOverloads constructor(
    private val anchor: View,
    private val dismissOnOutsideTouch: Boolean = false,
) {
    private val popup: PopupWindow by lazy {
        val binding = PasskeyFocusBubbleBinding.inflate(LayoutInflater.from(anchor.context))
        PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false,
        ).apply {
            isOutsideTouchable = dismissOnOutsideTouch
        }
    }

    /**
     * Shows the bubble just above the anchor, once the anchor is attached and laid out.
     */
    fun show() {
        if (popup.isShowing) return
        anchor.post {
            if (!anchor.isAttachedToWindow || popup.isShowing) return@post
            val content = popup.contentView
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popup.showAsDropDown(anchor, 0, -(anchor.height + content.measuredHeight))
        }
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }
}

/*
 * Shows a small dropdown popup, anchored under a view, with three actions: find password, find ID
 * and sign up. Each action tap sends a click event through NidNClicks, closes the popup and then
 * calls the matching Callback method. The popup's dismiss listener forwards every close to
 * Callback.onDismiss, including closes caused by action taps. Touches outside the popup don't
 * close it. Only the action buttons, dismiss(), or a root tap while accessibility is on will close
 * it.
 */
package com.navercorp.nid.login.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import com.navercorp.nid.core.R
import com.navercorp.nid.login.databinding.NidFindAndSignUpPopupWindowBinding
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.DimensionUtil
import com.navercorp.nid.utils.NidSystemInfo
import com.navercorp.nid.utils.setAccessibilityButtonInfo
import com.navercorp.nid.utils.show

internal class FindAndSignUpPopupWindow(context: Context, val callback: Callback) {
    companion object {
        const val TAG = "FindAndSignUpPopupWindow"
    }

    val context: Context = context
    /**
     * Created once in init and reused, so showAsDropDown and dismiss always act on the same
     * window.
     */
    private val popupWindow: PopupWindow

    init {
        val binding = NidFindAndSignUpPopupWindowBinding
            .inflate(LayoutInflater.from(context))
        // The width is fixed at 129dp in pixels and the height wraps the content. The last
        // argument makes the window non-focusable, which matches isFocusable below.
        popupWindow = PopupWindow(
            binding.root,
            DimensionUtil.INSTANCE.dpToPx(129F),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        with(popupWindow) {
            isFocusable = false
            // Outside touches are ignored, so the popup stays open until one of the closing paths
            // in this class runs.
            isOutsideTouchable = false
            isTouchable = true
            setBackgroundDrawable(
                AppCompatResources.getDrawable(binding.root.context, R.color.transparent)
            )
            // Runs on every close, whichever path caused it, so callers get onDismiss even after
            // an action tap.
            setOnDismissListener {
                notifyDismiss()
            }
        }

        with(binding) {
            findPassword.setOnClickListener {
                onFindPasswordClick()
            }
            findId.setOnClickListener {
                onFindIdClick()
            }
            signUp.setOnClickListener {
                onSignUpClick()
            }
            // The root is described as a close button because onRootClick closes the popup when
            // accessibility is enabled.
            root.contentDescription = context.getString(
                com.navercorp.nid.login.R.string.nid_find_and_sign_up_popup_accessibility_close
            )
            findPassword.contentDescription = context.getString(
                com.navercorp.nid.login.R.string.nid_find_and_sign_up_popup_accessibility_find_password
            )
            findId.contentDescription = context.getString(
                com.navercorp.nid.login.R.string.nid_find_and_sign_up_popup_accessibility_find_id
            )
            signUp.contentDescription = context.getString(
                com.navercorp.nid.login.R.string.nid_find_and_sign_up_popup_accessibility_sign_up
            )
            root.setAccessibilityButtonInfo()
            findPassword.setAccessibilityButtonInfo()
            findId.setAccessibilityButtonInfo()
            signUp.setAccessibilityButtonInfo()
            root.setOnClickListener {
                onRootClick()
            }
            // Sets the screen-reader order: find password, then find ID, then sign up, then the
            // root close target.
            findPassword.accessibilityTraversalBefore = findId.id
            findId.accessibilityTraversalBefore = signUp.id
            signUp.accessibilityTraversalBefore = root.id
        }
    }

    fun showAsDropDown(anchor: View) {
        // The x offset is the anchor width minus 95dp. For example, with a 300px anchor at density
        // 2, this gives 300 - 190 = 110px. The y offset is -6dp.
        popupWindow.show(
            anchor,
            anchor.width - DimensionUtil.INSTANCE.dpToPx(95F),
            DimensionUtil.INSTANCE.dpToPx(-6F)
        )
    }

    fun dismiss() {
        // Checks isShowing first, so calling this on a closed popup does nothing.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    private fun notifyDismiss() {
        callback.onDismiss()
    }

    private fun onFindPasswordClick() {
        // Logs first, then closes (which fires onDismiss), and only then reports the chosen
        // action.
        NidNClicks.send("modallog.searchpass")
        popupWindow.dismiss()
        callback.onClickFindPassword()
    }

    private fun onFindIdClick() {
        NidNClicks.send("modallog.searchid")
        popupWindow.dismiss()
        callback.onClickFindId()
    }

    private fun onSignUpClick() {
        NidNClicks.send("modallog.signup")
        popupWindow.dismiss()
        callback.onClickSignUp()
    }

    private fun onRootClick() {
        // Root taps are ignored unless accessibility is enabled. This gives screen-reader users a
        // close target, since outside touches are off.
        if (NidSystemInfo.isAccessibilityEnabled()) {
            popupWindow.dismiss()
        }
    }

    interface Callback {
        fun onDismiss()
        fun onClickFindPassword()
        fun onClickFindId()
        fun onClickSignUp()
    }
}

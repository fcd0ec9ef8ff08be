/*
 * Builds a popup window whose layout is chosen by Type once, in init. Every button goes through
 * choose, which dismisses the window before it runs the matching callback. Each dismissal, whether
 * from a choice, an outside touch or back, calls onDismiss. As a result, onDismiss always fires
 * before the chosen action's callback. showAsDropDown converts dp offsets to pixels and then
 * positions the window under the anchor.
 */
package com.navercorp.nid.login.ui.popup

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.navercorp.nid.login.databinding.NidSimpleMenuLoginPopupWindowBinding
import com.navercorp.nid.login.databinding.NidSimpleMenuLogoutPopupWindowBinding
import com.navercorp.nid.login.databinding.NidSimpleMenuNonTokenPopupWindowBinding
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId

/**
 * The menu of one simple-login ID: account, delete, logout and one-time number, as far as the
 * ID's state offers them (LOGIN: signed in with a token, NON_TOKEN: signed in without one,
 * LOGOUT: signed out). A choice closes the menu and goes to the callback.
 */
class NidSimpleMenuPopupWindow(
    private val context: Context,
    type: Type,
    private val simpleLoginId: NidSimpleLoginId,
    private val callback: Callback,
) : PopupWindow(context) {

    enum class Type { LOGIN, LOGOUT, NON_TOKEN }

    /**
     * onDismiss is called for every close, including the one a menu choice triggers, and that call
     * comes before the choice's own callback.
     */
    interface Callback {
        fun onClickAccount(simpleLoginId: NidSimpleLoginId)
        fun onClickDelete(simpleLoginId: NidSimpleLoginId)
        fun onClickLogout()
        fun onDismiss()
        fun onClickOTN()
    }

    init {
        val inflater = LayoutInflater.from(context)
        // LOGIN offers account, delete, logout and the one-time number. NON_TOKEN offers the same
        // minus delete. LOGOUT offers only delete.
        contentView = when (type) {
            Type.LOGIN -> NidSimpleMenuLoginPopupWindowBinding.inflate(inflater).also {
                it.account.setOnClickListener { choose { callback.onClickAccount(simpleLoginId) } }
                it.delete.setOnClickListener { choose { callback.onClickDelete(simpleLoginId) } }
                it.logout.setOnClickListener { choose { callback.onClickLogout() } }
                it.otn.setOnClickListener { choose { callback.onClickOTN() } }
            }.root
            Type.NON_TOKEN -> NidSimpleMenuNonTokenPopupWindowBinding.inflate(inflater).also {
                it.account.setOnClickListener { choose { callback.onClickAccount(simpleLoginId) } }
                it.logout.setOnClickListener { choose { callback.onClickLogout() } }
                it.otn.setOnClickListener { choose { callback.onClickOTN() } }
            }.root
            Type.LOGOUT -> NidSimpleMenuLogoutPopupWindowBinding.inflate(inflater).also {
                it.delete.setOnClickListener { choose { callback.onClickDelete(simpleLoginId) } }
            }.root
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable lets a touch outside the window, or the back
        // key, dismiss the menu.
        isFocusable = true
        isOutsideTouchable = true
        setOnDismissListener { callback.onDismiss() }
    }

    /**
     * PopupWindow.dismiss calls the dismiss listener synchronously, so callback.onDismiss runs
     * before action.
     */
    private fun choose(action: () -> Unit) {
        dismiss()
        action()
    }

    /** Shows the menu under the anchor, moved by the given dp. */
    fun showAsDropDown(anchor: View, xOffsetDp: Float, yOffsetDp: Float) {
        // Example: at density 2.0, yOffsetDp 4f becomes 8 px. At density 1.5, 3f gives 4.5, which
        // toInt truncates to 4.
        val metrics = context.resources.displayMetrics
        showAsDropDown(
            anchor,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xOffsetDp, metrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yOffsetDp, metrics).toInt(),
        )
    }
}

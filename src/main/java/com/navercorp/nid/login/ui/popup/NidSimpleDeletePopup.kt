/*
 * Shows a delete confirmation dialog on NidCustomPopup with delete and cancel buttons. Delete
 * calls Callback.onClickDelete only while data is connected; otherwise it shows the network toast.
 * Cancel forwards to onClickCancel, whose default does nothing, so implementers only have to
 * supply onClickDelete.
 */
package com.navercorp.nid.login.ui.popup

import android.content.Context
import android.view.LayoutInflater
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidSimpleDeletePopupContentViewBinding
import com.navercorp.nid.popup.NidCustomPopup
import com.navercorp.nid.utils.NidNetworkUtil

internal class NidSimpleDeletePopup(context: Context, callback: Callback) {
    interface Callback {
        /**
         * The empty default makes handling cancel optional for implementers.
         */
        fun onClickCancel() {}
        fun onClickDelete()
    }

    private val customPopup = NidCustomPopup.Builder(context)
        .setPositiveButton(R.string.nid_simple_delete_popup_positive) {
           // The creating context is captured here and later used to resolve the offline toast
           // text.
           onDeleteClick(context, callback)
        }.setNegativeButton(R.string.nid_simple_delete_popup_negative) {
            onCancelClick(callback)
        }.build()

    init {
        NidSimpleDeletePopupContentViewBinding.inflate(LayoutInflater.from(context)).also {
            val contentView = it.root
            customPopup.setView(contentView)
            // The button labels are reused as their accessibility descriptions.
            customPopup.setButtonDescription(
                context.getString(R.string.nid_simple_delete_popup_positive),
                context.getString(R.string.nid_simple_delete_popup_negative)
            )
        }
    }

    private fun onDeleteClick(context: Context, callback: Callback) {
        // While offline, only the toast is shown and onClickDelete is not called.
        if (!NidNetworkUtil.isDataConnected()) {
            NidAppContext.toast(
                NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(context)!!
            )
        } else {
            callback.onClickDelete()
        }
    }

    private fun onCancelClick(callback: Callback) {
        callback.onClickCancel()
    }

    fun show() {
        customPopup.show(true)
    }
}

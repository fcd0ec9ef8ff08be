/*
 * Each call to show inflates a fresh layout and builds a new dialog, so two calls put up two
 * separate dialogs.
 */
package com.navercorp.nid.login.popup

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidSimpleAlertPopupBinding

/** Tells that no more simple-login IDs can be added; its button closes it. */
class NidSimpleAlertPopup(private val context: Context) {

    fun show() {
        val binding = NidSimpleAlertPopupBinding.inflate(LayoutInflater.from(context))
        binding.message.setText(R.string.nid_simple_max_popup_message)
        binding.positive.setText(R.string.nid_simple_max_popup_positive)
        // Being cancelable, the dialog also closes on back press or an outside touch, not only
        // through its button.
        val dialog = AlertDialog.Builder(context).setView(binding.root).setCancelable(true).create()
        // The listener is attached after create because it needs the dialog instance.
        binding.positive.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}

/*
 * Abstract dialog base that keeps its message text in the fragment arguments bundle and carries an
 * optional positive-click callback for whoever shows the dialog.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class MessageAlertDialog : DialogFragment() {

    /**
     * The getter uses requireArguments, so it throws until arguments exist; the setter reuses an
     * existing bundle or creates one, so assign the message before the dialog reads it.
     */
    var message: String?
        get() = requireArguments().getString(KEY_MESSAGE)
        set(value) {
            arguments = (arguments ?: Bundle()).apply {
                putString(KEY_MESSAGE, value)
            }
        }

    var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onPositiveClick()
    }

    companion object {
        private const val KEY_MESSAGE = "message"
    }
}

/*
 * Shows a message resource with up to two buttons in a DialogFragment. create packs every option
 * into the arguments Bundle, which onCreateDialog reads for window sizing and onViewCreated reads
 * for text, button visibility and cancelability. Clicking an enabled button dismisses the dialog
 * if it is showing and then reports POSITIVE_BUTTON or NEGATIVE_BUTTON to the listener passed to
 * create.
 */
package com.navercorp.android.videoeditor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.navercorp.android.videoeditor.R

class MessageAlertDialog : DialogFragment() {

    /**
     * Set only by create; it lives on the instance, not in the Bundle, so it is reached only
     * through that factory.
     */
    private var _onDismissListener: ((Int) -> Unit)? = null

    companion object {
        private const val ARGUMENT_MESSAGE_ID = "messageId"
        private const val ARGUMENT_CANCELABLE = "cancelable"
        private const val ARGUMENT_FULLSCREEN = "fullscreen"
        private const val ARGUMENT_POSITIVE_BUTTON_ENABELD = "positiveButton"
        private const val ARGUMENT_NEGATIVE_BUTTON_ENABELD = "negativeButton"

        /**
         * Bit flags combined with or; the values 1 and 16 share no bits, so each can be tested
         * alone.
         */
        const val POSITIVE_BUTTON = 1
        const val NEGATIVE_BUTTON = 16

        fun create(
            @StringRes messageId: Int,
            buttons: Int = POSITIVE_BUTTON,
            onDismissListener: ((which: Int) -> Unit)? = null,
            cancelable: Boolean = true,
            fullscreen: Boolean = true
        ): MessageAlertDialog {
            val dialog = MessageAlertDialog()

            val arguments = Bundle()
            arguments.putInt(ARGUMENT_MESSAGE_ID, messageId)
            arguments.putBoolean(ARGUMENT_CANCELABLE, cancelable)
            arguments.putBoolean(ARGUMENT_FULLSCREEN, fullscreen)
            // Example: buttons = POSITIVE_BUTTON or NEGATIVE_BUTTON = 17; 17 and 1 = 1 > 0 enables
            // positive, and 17 and 16 = 16 > 0 enables negative. With the default 1, only positive
            // is on.
            arguments.putBoolean(ARGUMENT_POSITIVE_BUTTON_ENABELD, (buttons and POSITIVE_BUTTON) > 0)
            arguments.putBoolean(
                ARGUMENT_NEGATIVE_BUTTON_ENABELD,
                (buttons and NEGATIVE_BUTTON) > 0
            )

            dialog.arguments = arguments
            dialog._onDismissListener = onDismissListener
            return dialog
        }
    }

    /**
     * The isShowing check avoids dismissing a dialog that is not on screen; the listener is
     * invoked either way.
     */
    private fun onPositiveClick(view: View) {
        if (dialog != null && dialog!!.isShowing) {
            dismiss()
        }
        _onDismissListener?.invoke(POSITIVE_BUTTON)
    }

    private fun onNegativeClick(view: View) {
        if (dialog != null && dialog!!.isShowing) {
            dismiss()
        }
        _onDismissListener?.invoke(NEGATIVE_BUTTON)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        val arguments = arguments
        // Missing arguments mean full screen, as does a missing key; otherwise the dimen resources
        // fix the size.
        val fullscreen = arguments == null || arguments.getBoolean(ARGUMENT_FULLSCREEN, true)
        if (!fullscreen) {
            val width = dialog.context.resources
                .getDimensionPixelSize(R.dimen.message_dialog_width)
            val height = dialog.context.resources
                .getDimensionPixelSize(R.dimen.message_dialog_height)
            dialog.window?.setLayout(
                width, height
            )
        } else {
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_alert_dialog, container)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Each block reads arguments separately; with no arguments nothing is set, and both
        // buttons keep their layout state without click handlers.
        arguments?.let {
            val messageId = it.getInt(ARGUMENT_MESSAGE_ID)
            val textView = view.findViewById<TextView>(R.id.message)
            textView?.setText(messageId)
        }
        arguments?.let {
            // Defaults here mirror create when a key is absent: positive on, negative off.
            val positiveButtonEnabled =
                it.getBoolean(ARGUMENT_POSITIVE_BUTTON_ENABELD, true)
            val positiveButton = view.findViewById<TextView>(R.id.button_ok)
            if (positiveButtonEnabled) {
                positiveButton?.setOnClickListener { onPositiveClick(it) }
            } else {
                positiveButton?.visibility = View.GONE
            }
        }
        arguments?.let {
            val negativeButtonEnabled =
                it.getBoolean(ARGUMENT_NEGATIVE_BUTTON_ENABELD, false)
            val negativeButton = view.findViewById<TextView>(R.id.button_cancel)
            if (negativeButtonEnabled) {
                negativeButton?.setOnClickListener { onNegativeClick(it) }
            } else {
                negativeButton?.visibility = View.GONE
            }
        }
        // Applied after the views are bound; false blocks back-press and outside-touch dismissal.
        arguments?.let { setCancelable(it.getBoolean(ARGUMENT_CANCELABLE, true)) }
    }
}
